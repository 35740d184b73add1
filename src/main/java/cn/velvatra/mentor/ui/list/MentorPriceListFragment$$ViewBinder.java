/*
 * Binds the fragment's list view and swipe-refresh layout to the views with those ids. The field
 * name goes into the error message when a view is missing or has the wrong type.
 */
package cn.velvatra.mentor.ui.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MentorPriceListFragment$$ViewBinder<T extends MentorPriceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
  }

  /**
   * Clearing both fields lets the fragment's response callback see that the view was destroyed, so
   * it can drop late results.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
