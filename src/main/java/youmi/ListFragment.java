/*
 * Base for lazily loaded, paged list screens. Subclasses supply the layout, RecyclerView, refresh
 * layout and header-wrapping adapter, and this class wires item clicks, endless scrolling,
 * pull-to-refresh and a loading footer onto them. The first page loads through LazyFragment's
 * lazyLoad hook, and later pages come from the scroll listener's onLoadMore. Pending requests are
 * cancelled in onDetach.
 */
package youmi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velvatra.framework.views.LoadingFooter;

import adapter.HeaderWrapAdapter;

import app.base.LazyFragment;
import app.recycler.EndlessScrollListener;
import app.recycler.ItemClickSupport;

public abstract class ListFragment extends LazyFragment implements EndlessScrollListener.OnLoadMoreListener, ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated once and then kept, so later onCreateView calls return the same view tree.
     */
    protected View rootView;

    protected LoadingFooter loadingFooter;
    /**
     * 布局管理器
     */
    protected LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    /** 滚动事件*/
    protected EndlessScrollListener scrollListener = new EndlessScrollListener(this, layoutManager);

    /**
     * getRecyclerView, getSwipeRefreshLayout and getWrapperAdapter must return ready objects by
     * this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first because the following lines call the getters that subclasses set up
        // there.
        initViews(savedInstanceState);
        loadingFooter = new LoadingFooter(getActivity());
        ItemClickSupport.from(getRecyclerView()).setOnItemClickListener(this).setOnItemLongClickListener(this);
        getRecyclerView().addOnScrollListener(scrollListener);
        // Must follow the footer's creation, since initLoadMore adds loadingFooter's root view to
        // the adapter.
        initLoadMore();
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the existing rootView unchanged.
        if (rootView == null) {
            //为某个fragment加载xml
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    /**
     * 定义对于Fragment而言的初始化操作
     */
    @Override
    protected void lazyLoad() {
        loadData();
    }

    /**
     * 回收资源
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Requests are cancelled once the fragment is detached, after super.onDetach.
        cancelRequest();
    }

    @Override
    public void onLoadMore(int page) {
        loadPage(page);
    }

    /**
     * Resetting the scroll listener before refresh makes paging start over, so the next
     * scroll-triggered page number follows the fresh first page.
     */
    @Override
    public void onRefresh() {
        // The scroll listener state is reset before refresh, so paging starts over after a
        // refresh.
        scrollListener.reset();
        refresh();
    }

    /**
     * 加载初始化一些参数的时候
     */
    protected abstract void initViews(Bundle savedInstanceState);
    /**
     * 下一页
     */
    protected abstract void loadPage(int nextPage);
    /**
     * 初始化更多分页
     */
    protected void initLoadMore() {
        // The footer is added with no layout params of its own, unlike BaseListFragment, which
        // centers it.
        getWrapperAdapter().addFooterView(loadingFooter.getRootView());
    }
    /**
     * 获取当前需要显示的view的id
     */
    protected abstract int getLayoutId();
    /**
     * 加载数据
     * */
    protected abstract void loadData();

    /**
     * 刷新
     */
    protected abstract void refresh();

    /**
     * 销毁时调用
     */
    protected abstract void cancelRequest();

    /**
     * 获取RecyclerView
     * */
    protected abstract RecyclerView getRecyclerView();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * 获取Adapter
     */
    protected abstract HeaderWrapAdapter getWrapperAdapter();
}
