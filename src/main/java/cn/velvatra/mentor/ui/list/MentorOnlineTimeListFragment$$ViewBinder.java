/*
 * Binds the list view and the swipe refresh layout into MentorOnlineTimeListFragment by resource
 * id, and fails at bind time if either id is missing. unbind sets both fields back to null, which
 * the fragment's response callbacks check before touching views.
 */
package cn.velvatra.mentor.ui.list;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MentorOnlineTimeListFragment$$ViewBinder<T extends MentorOnlineTimeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
