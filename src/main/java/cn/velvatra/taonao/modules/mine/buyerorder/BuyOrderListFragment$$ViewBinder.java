/*
 * Binds BuyOrderListFragment's five view fields to the ids recycler_view, hint_str, go, nodata and
 * swipe_refresh in the inflated layout, casting each view to the field's type. All five ids are
 * required, so the fragment's layout must contain every one of them. unbind nulls the same five
 * fields.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class BuyOrderListFragment$$ViewBinder<T extends BuyOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.hintStr = finder.castView((View) finder.findRequiredView(source, R.id.hint_str, "field 'hintStr'"), R.id.hint_str, "field 'hintStr'");
        target.go = finder.castView((View) finder.findRequiredView(source, R.id.go, "field 'go'"), R.id.go, "field 'go'");
        target.nodata = finder.castView((View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'"), R.id.nodata, "field 'nodata'");
        target.mSwipeRefresh = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'"), R.id.swipe_refresh, "field 'mSwipeRefresh'");
    }

    /**
     * Runs from ButterKnife.unbind in the fragment's onDestroyView, after the base class has torn
     * down the view.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.hintStr = null;
        target.go = null;
        target.nodata = null;
        target.mSwipeRefresh = null;
    }
}
