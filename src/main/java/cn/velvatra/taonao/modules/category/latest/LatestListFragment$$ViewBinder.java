/*
 * Binds the list view and the swipe-refresh layout of LatestListFragment by id from the inflated
 * view and casts them into its package-visible fields; a missing id makes findRequiredView fail
 * with the quoted field name. unbind nulls both fields again.
 */
package cn.velvatra.taonao.modules.category.latest;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class LatestListFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.category.latest.LatestListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
