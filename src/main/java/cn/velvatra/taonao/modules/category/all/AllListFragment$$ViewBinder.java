/*
 * Connects the fragment's list view and pull-to-refresh fields to views in its inflated layout
 * when the fragment calls ButterKnife.bind, throwing if either id is missing. unbind nulls both
 * fields, and the fragment's reply callback checks swipeRefresh for null, so it leaves that view
 * alone after the fragment's view is destroyed.
 */
package cn.velvatra.taonao.modules.category.all;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class AllListFragment$$ViewBinder<T extends AllListFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
