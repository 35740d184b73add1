package youmi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.velvatra.framework.views.LoadingFooter;

import adapter.HeaderWrapAdapter;

import base.PageFragment;
import app.event.ViewLoadingActions;
import app.recycler.EndlessScrollListener;
import app.recycler.ItemClickSupport;

/**
 * Like ListFragment, but built on PageFragment and not lazy: the first page is loaded as soon as
 * the view is set up. A loading indicator is shown after each refresh.
 */
public abstract class BaseListFragment extends PageFragment implements EndlessScrollListener.OnLoadMoreListener, ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {
    protected View rootView;

    protected LoadingFooter loadingFooter;
    /**
     * 布局管理器
     */
    protected LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    /** 滚动事件*/
    protected EndlessScrollListener scrollListener = new EndlessScrollListener(this, layoutManager);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the getters below are used, so subclasses can set up the list, adapter and
        // refresh layout here.
        initViews(savedInstanceState);
        // The footer must exist before initLoadMore, which sizes it and adds it to the adapter.
        loadingFooter = new LoadingFooter(getActivity());
        ItemClickSupport.from(getRecyclerView()).setOnItemClickListener(this).setOnItemLongClickListener(this);
        getRecyclerView().addOnScrollListener(scrollListener);
        initLoadMore();
        getSwipeRefreshLayout().setOnRefreshListener(this);
        // The first page; the scroll listener asks for the next ones.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            //为某个fragment加载xml
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }


    /**
     * 回收资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
    }

    @Override
    public void onLoadMore(int page) {
        loadPage(page);
    }

    @Override
    public void onRefresh() {
        // The scroll listener is reset before refresh, and loading is shown after the request
        // starts.
        scrollListener.reset();
        refresh();
        ViewLoadingActions.showLoading();
    }

    /**
     * 下一页
     */
    protected abstract void loadPage(int nextPage);
    /**
     * 初始化更多分页
     */
    protected void initLoadMore() {
        // The footer spans the full width with its content centered. The params are set before the
        // view is added to the adapter.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingFooter.getRootView().setLayoutParams(layoutParams);
        getWrapperAdapter().addFooterView(loadingFooter.getRootView());
    }
    /**
     * 获取当前需要显示的view的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化参数、view及变量
     */
    protected abstract void initViews(Bundle savedInstanceState);
    /**
     * 加载第一页
     */
    protected abstract void loadData();
    /**
     * 刷新
     */
    protected abstract void refresh();

    /**
     * 销毁view时取消请求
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
