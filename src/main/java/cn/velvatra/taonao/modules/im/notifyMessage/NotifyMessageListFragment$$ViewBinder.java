/*
 * Binds the fragment's list view and swipe-refresh layout by resource id, failing through
 * findRequiredView if either is absent, and nulls both on unbind, which the fragment triggers from
 * onDestroyView via ButterKnife.unbind.
 */
package cn.velvatra.taonao.modules.im.notifyMessage;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class NotifyMessageListFragment$$ViewBinder<T extends NotifyMessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
