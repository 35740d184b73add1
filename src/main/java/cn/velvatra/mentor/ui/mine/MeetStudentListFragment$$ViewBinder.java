/*
 * Binds the recycler view and swipe-refresh layout that MeetStudentListFragment hands to its list
 * base class, and requires both ids in the layout. unbind nulls both fields, after which
 * getRecyclerView and getSwipeRefreshLayout return null.
 */
package cn.velvatra.mentor.ui.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MeetStudentListFragment$$ViewBinder<T extends MeetStudentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
