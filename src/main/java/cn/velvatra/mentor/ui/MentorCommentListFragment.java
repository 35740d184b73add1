/*
 * Shows a paged list of comments fetched from a URL given in the fragment arguments. The hooks
 * loadData, refresh and loadPage all lead to requestPage, which fetches one page and hands the
 * result to dataCallback. CommentAdapter holds the comments and is wrapped in a HeaderWrapAdapter
 * whose header row shows the total count. dataCallback stops the refresh spinner, resets the
 * loading footer on the first page, and either shows an empty message or appends the page's items.
 */
package cn.velvatra.mentor.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.HeaderWrapAdapter;

import api.PagedResponse;

import app.api.MentorApi;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.adapters.CommentAdapter;
import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.taonao.R;

import youmi.BaseListFragment;

import network.ResponseConverter;

import retrofit2.Response;
import cn.velvatra.framework.views.LoadingFooter;

public class MentorCommentListFragment extends BaseListFragment {
    /**
     * Argument key for the comment URL; without arguments url stays null and is passed to
     * fetchCommentPage as it is.
     */
    public static final String URL_KEY = "key_url";
    String url;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private HeaderWrapAdapter headerAdapter;
    private CommentAdapter commentAdapter;

    TextView countText;

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
        // initToolBar configures mRecyclerView, so it relies on the bound views already being set.
        initToolBar();

    }

    private void initToolBar() {
        setToolbarTitle("全部评价");

        // Inflating with a null parent drops the root's layout params; the header is handed to
        // HeaderWrapAdapter below.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.item_mentor_select_tag, null);

        countText = (TextView) head.findViewById(R.id.tag);
        countText.setGravity(Gravity.LEFT);

        mRecyclerView.setHasFixedSize(true);
        // layoutManager is not declared here and comes from the base class.
        mRecyclerView.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter();
        // The header sits above the comments, so the comment adapter's positions are offset by it
        // inside the wrapper.
        headerAdapter = new HeaderWrapAdapter(commentAdapter);
        headerAdapter.addHeaderView(head);

        mRecyclerView.setAdapter(headerAdapter);

    }

    @Override
    protected void loadData() {
        // Page numbering starts at 1; this first request is the one isFirstPage reports on.
        requestPage(1);
    }

    @Override
    protected void refresh() {
        // dataCallback only appends, so the old items are cleared before page 1 is fetched again.
        commentAdapter.clear();
        loadData();
    }

    @Override
    protected void loadPage(int nextPage) {
        requestPage(nextPage);
    }

    /**
     * Nothing is cancelled, so a request already in flight still reaches dataCallback.
     */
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
    public void onItemClick(RecyclerView parent, View child, int position) {

    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View child, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void requestPage(int page) {

        HttpRequest<PagedResponse<MentorCommentModel>> httpRequest =
                new HttpRequest<PagedResponse<MentorCommentModel>>();
        httpRequest.setParser(new ResponseConverter());
        // The same url is used for every page, and only the page number changes between requests.
        httpRequest.setCall(httpRequest.create(MentorApi.class).fetchCommentPage(url, page));
        httpRequest.setCallback(dataCallback);
        httpRequest.execute();

    }

    ResponseCallback<PagedResponse<MentorCommentModel>> dataCallback =
            new ResponseCallback<PagedResponse<MentorCommentModel>>() {
                @Override
                public void onResponse(Response<PagedResponse<MentorCommentModel>> response) {
                    // The spinner and indicator are stopped before any other check, so they also
                    // stop on a null or empty response.
                    mSwipeRefresh.setRefreshing(false);
                    ViewLoadingActions.hideLoading();

                    // A null response shows a fixed footer message and skips the rest.
                    if (response == null) {
                        loadingFooter.showContent("系统维护中");
                        return;
                    }
                    // Only the first page resets the footer to Idle and tells scrollListener that
                    // loading has finished; later pages skip this step.
                    if (response.body().isFirstPage()) {
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        scrollListener.onLoadFinished();
                    }
                    // An empty page shows a footer message and returns before the count or the
                    // list changes.
                    if (response.body().isEmpty()) {
                        loadingFooter.showContent("还没有数据");
                        return;
                    }

                    // The count is rewritten on every non-empty page; a total of 12 puts 12 into
                    // the header text.
                    countText.setText("共有评价" + response.body().getTotal() + "条");


                    commentAdapter.addAll(response.body().getList());

                }

                @Override
                public void onFailure(Throwable e) {
                    // A failure shows no message; it resets the footer and ends loading so that a
                    // later scroll or refresh can try again.
                    mSwipeRefresh.setRefreshing(false);
                    ViewLoadingActions.hideLoading();
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    scrollListener.onLoadFinished();
                }
            };
}
