/*
 * Binds MentorListFragment's list view and swipe-refresh layout by resource id, failing with the
 * quoted field description if either is missing or mistyped. unbind nulls both fields so the
 * fragment's callbacks can tell that the view is gone.
 */
package cn.velvatra.mentor.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MentorListFragment$$ViewBinder<T extends MentorListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.swipeRefresh = null;
    }
}
