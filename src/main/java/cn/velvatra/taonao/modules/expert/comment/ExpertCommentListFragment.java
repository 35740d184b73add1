/*
 * Shows a paged list of comments under a header that displays the total count, using the
 * swipe-refresh and scroll paging of BaseListFragment. initViews reads a URL or a tuid from the
 * arguments and wraps the comment adapter with a header adapter. refresh and loadPage set
 * isRefresh and then call requestPage, which sends one request to the shared responseCallback.
 * That callback replaces the list when isRefresh is true and appends to it otherwise. onCreateView
 * binds the annotated views and onDestroyView unbinds them.
 */
package cn.velvatra.taonao.modules.expert.comment;

import adapter.HeaderWrapAdapter;

import api.PagedResponse;

import network.ResponseConverter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.event.ViewLoadingActions;

import app.api.MentorApi;

import commentlist.CommentListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.taonao.R;

import youmi.BaseListFragment;

import retrofit2.Response;
import cn.velvatra.framework.views.LoadingFooter;

/**
 * 全部评论
 */

public class ExpertCommentListFragment extends BaseListFragment  {
    /**
     * Argument key for a full comment-page URL; when present it takes priority over keyTuid in
     * requestPage.
     */
    public static final String keyUrl = "key_url";
    /**
     * Argument key for an id that requestPage uses only when no keyUrl value was given.
     */
    public static final String keyTuid = "key_tuid";
    /**
     * Read once in initViews. When both url and tuid are set, requestPage uses url.
     */
    String url;
    String tuid;
    /**
     * Header text view. It is rewritten with the total on every non-empty response.
     */
    TextView countView;

    private HeaderWrapAdapter headerAdapter;
    private CommentListAdapter commentAdapter;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Selects replace (true) or append (false) for the next response. It starts true, so the first
     * load through loadData replaces the list.
     */
    private boolean isRefresh = true;

    /**
     * One callback serves every page. The order of its checks decides the footer state before the
     * list is touched.
     */
    ResponseCallback<PagedResponse<MentorCommentModel>> responseCallback = new ResponseCallback<PagedResponse<MentorCommentModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorCommentModel>> response) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();

            // A null response shows a maintenance message and leaves the list and the count
            // unchanged.
            if(response==null){
                loadingFooter.showContent("系统维护中");
                return;
            }
            // Runs before the empty check, so an empty last page still marks paging as finished.
            if(response.body().isLastPage()){
                loadingFooter.setState(LoadingFooter.State.Idle);
                scrollListener.setNoMore();
            }
            if(response.body().isEmpty()){
                loadingFooter.showContent("还没有数据");
                return;
            }

            // For example, a total of 12 gives "共有评价12条".
            countView.setText("共有评价"+response.body().getTotal()+"条");
            // On refresh, items replace the list only when the page has some. An empty list in the
            // body keeps the old items.
            if(isRefresh){
                if(response.body().getList()!=null&&response.body().getList().size()>0){
                    commentAdapter.clear();
                    commentAdapter.addAll(response.body().getList());
                }
                return;
            }
            // During paging, the new items are added after the ones already shown.
            if(response.body().getList()!=null&&response.body().getList().size()>0){
                commentAdapter.addAll(response.body().getList());
            }
        }

        @Override
        public void onFailure(Throwable e) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.setState(LoadingFooter.State.Idle);
            scrollListener.onLoadFinished();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.expert_comment_list_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            url = bundle.getString(keyUrl);
            tuid = bundle.getString(keyTuid);
        }
        setToolbarTitle("全部评价");

        // Inflated without a parent. Its TextView becomes countView and is shown as the first row
        // through the header adapter.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_expert_select_tag, null);
        countView = (TextView) header.findViewById(R.id.tag);
        countView.setGravity(Gravity.LEFT);

        mRecyclerView.setHasFixedSize(true);
        // layoutManager is inherited from BaseListFragment.
        mRecyclerView.setLayoutManager(layoutManager);

        commentAdapter = new CommentListAdapter();
        // Wraps the comment adapter so the header sits above the comment rows.
        headerAdapter = new HeaderWrapAdapter(commentAdapter);
        headerAdapter.addHeaderView(header);

        mRecyclerView.setAdapter(headerAdapter);
    }

    @Override
    protected void loadData() {
        requestPage(1);
    }

    @Override
    protected void refresh() {
        isRefresh =true;
        loadData();
    }

    @Override
    protected void loadPage(int page) {
        // Set before the request so the callback appends this page rather than replacing the list.
        isRefresh = false;
        requestPage(page);
    }

    @Override
    protected void cancelRequest() {

    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefresh;
    }

    @Override
    protected HeaderWrapAdapter getWrapperAdapter() {
        return headerAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickView, int position) {

    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View clickView, int position) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @Bind fields to the root view that the base class builds.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a new HttpRequest on every call. The URL form of the endpoint takes priority over the
     * tuid form.
     */
    private void requestPage(int page){

        MentorApi api;
        HttpRequest<PagedResponse<MentorCommentModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new ResponseConverter());
        api = httpRequest.create(MentorApi.class);

        if(url!=null){
            httpRequest.setCall(api.fetchCommentPage(url, page));
        }else if(tuid!=null){
            httpRequest.setCall(api.getCommentList(tuid, page));
        }

        httpRequest.setCallback(responseCallback);
        httpRequest.execute();
    }
}
