/*
 * Generated ButterKnife binder that takes the fragment's list view and swipe-refresh layout from
 * its inflated root and nulls both in unbind. findRequiredView makes a missing id fail at bind
 * time.
 */
package cn.velvatra.taonao.modules.im.orderNotify;

import android.view.View;

import cn.velvatra.taonao.R;

public class OrderNotifyListFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.im.orderNotify.OrderNotifyListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
