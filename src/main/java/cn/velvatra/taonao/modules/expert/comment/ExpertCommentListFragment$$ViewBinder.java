/*
 * Binds the fragment's recycler view and swipe-refresh layout to the views with those ids, and
 * fails if either view is missing. On unbind it sets both fields back to null so the fragment
 * keeps no views after its view is gone.
 */
package cn.velvatra.taonao.modules.expert.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class ExpertCommentListFragment$$ViewBinder<T extends ExpertCommentListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"),
                R.id.recycler_view, "field 'mRecyclerView'");

        target.mSwipeRefresh = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'"),
                R.id.swipe_refresh, "field 'mSwipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
