package youmi;

import android.annotation.SuppressLint;

import cn.velvatra.framework.utils.LoadMoreScrollListener;

import app.base.LazyFragment;

/**
 * Every load-more callback and lazyLoad are no-ops. Subclasses override only the hooks they need.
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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }
}
