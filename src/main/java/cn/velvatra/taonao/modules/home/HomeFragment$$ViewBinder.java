/*
 * Connects HomeFragment's three bound view fields to the inflated layout. bind looks up each id
 * through the Finder, which requires the view to exist and casts it to the field's type. unbind
 * sets the same fields back to null.
 */
package cn.velvatra.taonao.modules.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = (View) finder.findRequiredView(source, R.id.search_title, "field 'search_title'");
        target.search_title = finder.castView(view, R.id.search_title, "field 'search_title'");
    }

    @Override
    public void unbind(T target) {
        // HomeFragment's expert callback checks swipeRefresh for null to notice that unbind has
        // run, and then drops the late response.
        target.mListView = null;
        target.swipeRefresh = null;
        target.search_title = null;
    }
}
