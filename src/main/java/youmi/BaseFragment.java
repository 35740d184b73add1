package youmi;

import android.annotation.SuppressLint;

import cn.velvatra.framework.utils.LoadMoreScrollListener;

import app.base.LazyFragment;

/**
 * The load-more callbacks and lazyLoad lead to the hooks loadPage and loadData, which are no-ops.
 * Subclasses override only the hooks they need.
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends LazyFragment implements LoadMoreScrollListener.LoadMoreCallback{

    @Override
    public void onRefresh() {

    }

    @Override
    public void onScrolled() {

    }

    @Override
    public void onLoadPage(int page) {
        loadPage(page);
    }

    public void loadPage(int page) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {

    }
}
