/*
 * Wires MentorHomeFragment's list and swipe-refresh fields to views found by id in the given
 * source, failing through the finder when either is missing, and clears both fields again on
 * unbind.
 */
package cn.velvatra.mentor.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MentorHomeFragment$$ViewBinder<T extends cn.velvatra.mentor.ui.MentorHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  /**
   * Nulling these fields is what lets the fragment's response callback detect a destroyed view.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
