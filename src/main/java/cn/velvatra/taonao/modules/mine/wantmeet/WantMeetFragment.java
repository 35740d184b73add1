/*
 * Shows a paged list of followed mentors with pull-to-refresh, paging, an empty state and a
 * network-error state. initViews wires the RecyclerView to a header-wrapping adapter and registers
 * on EventBus; loadData, refresh and loadPage all call requestData, which builds a fresh
 * HttpRequest for the given page. The shared responseCallback then either replaces or appends the
 * adapter's list, depending on the refreshing flag set just before the request. An
 * ExpertWantMeetEvent with the count action triggers a full reload, and onDestroyView unbinds
 * views and unregisters from the bus.
 */
package cn.velvatra.taonao.modules.mine.wantmeet;

import api.PagedResponse;

import network.ResponseConverter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import adapter.HeaderWrapAdapter;

import app.event.ViewLoadingActions;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import model.ExpertDetail;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import app.api.MentorApi;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.BaseListFragment;
import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.views.LoadingFooter;

public class WantMeetFragment extends BaseListFragment {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private WantMeetListAdapter adapter;

    private HeaderWrapAdapter wrapperAdapter;

    /**
     * Holds only the most recent request; cancelRequest cancels and clears this one.
     */
    HttpRequest<PagedResponse<ExpertDetail>> request;
    private String title;
    private String url;
    //判断是否为刷新操作
    boolean refreshing;

    public static final String TITLE_KEY = "key.title";
    public static final String URL_KEY = "key.url";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering an object that was never registered can throw, for example if the view is
        // destroyed before initViews ran, so the error is swallowed.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Both values come from the hosting activity's intent, so any activity showing this
        // fragment must put TITLE_KEY (and URL_KEY if needed) into its launch intent.
        title = getActivity().getIntent().getStringExtra(TITLE_KEY);
        url = getActivity().getIntent().getStringExtra(URL_KEY);
        setToolbarTitle(title);

        // layoutManager is not declared here; it is inherited from BaseListFragment.
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WantMeetListAdapter(getFragmentManager());

        wrapperAdapter = new HeaderWrapAdapter(adapter);

        //只需要设置一次
        mRecyclerView.setAdapter(wrapperAdapter);
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    //第一次加载数据
    @Override
    protected void loadData() {
        // Setting refreshing before the request makes the callback replace the list, e.g. loadData
        // requests page 1 and setData(list, true) drops the old rows.
        refreshing=true;
        ViewLoadingActions.showLoading();
        requestData(1);
    }

    @Override
    protected void refresh() {
        loadData();
    }

    @Override
    protected void loadPage(int loadPage) {
        // A later page, e.g. loadPage(3), leaves refreshing false so the callback appends page 3's
        // rows to the existing list.
        refreshing = false;
        requestData(loadPage);
    }

    @Override
    protected void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }

    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected HeaderWrapAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Position is checked against the inner adapter's count, so taps on rows the wrapper adds
        // beyond the data, such as a footer, are ignored.
        if (adapter.getItemCount() > 0 && position < adapter.getItemCount()) {
            Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
            intent.putExtra("key_url", adapter.getItem(position).getDetailUrl());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position) {
        return false;
    }

    /**
     * Each call builds a fresh request for the given page number with the shared callback,
     * replacing whatever request was stored before.
     */
    private void requestData(int page) {
        request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.getFollowedMentors(page));
        request.setCallback(responseCallback);
        request.execute();
    }

    /**
     * Runs for every page request; the refreshing flag set by the caller decides between replacing
     * and appending, and the spinner and loading overlay are cleared first on every outcome.
     */
    ResponseCallback<PagedResponse<ExpertDetail>> responseCallback = new ResponseCallback<PagedResponse<ExpertDetail>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertDetail>> response) {
            swipeRefreshLayout.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response is shown as a maintenance message in the footer rather than as an
            // error.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
            } else {
                // When the server marks the page as first, the footer and the scroll listener's
                // paging state are reset so paging starts over.
                if (response.body().isFirstPage()) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    scrollListener.reset();
                }

                // An empty later page keeps the loaded list; an empty first page shows the empty
                // state.
                if (response.body().isEmpty() && !refreshing) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                } else if (response.body().isEmpty()) {
                    adapter.setData(new ArrayList<ExpertDetail>(), true);
                    loadingFooter.showImage(R.drawable.noxiangyue_1_6,"您还没有收藏想约的人");
                } else {

                    // Rows reach the adapter only when the body's code is 9999; a non-empty body
                    // with any other code leaves the list unchanged.
                    if (response.body().getCode()==9999) {
                        adapter.setData(response.body().getList(), refreshing);
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            swipeRefreshLayout.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.showContent("网络异常，请稍后重试");
        }
    };

    /**
     * Any other action string is ignored; only the count action reloads the list from page 1.
     */
    @Subscribe
    public void onEvent(ExpertWantMeetEvent action) {
        switch (action.getAction()) {
            case "action_expert_want_meet_count":
                loadData();
                break;
            default:
                break;
        }
    }
}
