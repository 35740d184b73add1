/*
 * Lists the current user's sold orders, fetched with role "tutor" and filtered by a status string,
 * in a paged, pull-to-refresh list driven by BaseListFragment. The status comes from saved state
 * or the fragment arguments. loadData and refresh request page 1 with refresh set, while loadPage
 * requests later pages with it cleared, and the shared callback reads that flag to decide how to
 * apply the results. An empty first page shows a message chosen by status. EventBus events for
 * order status, payment and approval reload page 1, and an item click opens the order detail.
 */
package cn.velvatra.taonao.modules.mine.seller;

import api.PagedResponse;

import network.ResponseConverter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import app.event.ApproveEvent;
import app.event.HomeStateEvent;

import app.payevent.PayStatusEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.seller.adapter.SellerListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import order.MeetRecord;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.BaseListFragment;
import org.greenrobot.eventbus.EventBus;

import app.api.MentorApi;

import adapter.HeaderWrapAdapter;
import cn.velvatra.framework.views.LoadingFooter;

/**
 * 我出售的订单
 */
public class SellerListFragment extends BaseListFragment {

    /**
     * Key used both for the creation arguments and the saved instance state.
     */
    public static final String STATUS_KEY = "key.status";

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

    private SellerListAdapter adapter;
    private HeaderWrapAdapter wrapperAdapter;

    /**
     * Sent as "qstatus" and also chooses the empty-list message.
     */
    private String status;

    public static SellerListFragment newInstance(String status) {
        SellerListFragment fragment = new SellerListFragment();
        Bundle args = new Bundle();
        args.putString(STATUS_KEY, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initViews can restore it after recreation; saved state wins over the arguments.
        outState.putString(STATUS_KEY, status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            status = savedInstanceState.getString(STATUS_KEY);
        } else {
            Bundle data = getArguments();
            if (data != null) {
                status = data.getString(STATUS_KEY);
            }
        }

        mRecyclerView.setHasFixedSize(true);
        // layoutManager is inherited from BaseListFragment.
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new SellerListAdapter(getFragmentManager());
        wrapperAdapter = new HeaderWrapAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // Registered here and unregistered in onDestroyView, so the events below reach only a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
        ViewLoadingActions.showLoading();
    }

    @Override
    protected void loadData() {
        // The refresh flag is read later by the callback, not by requestOrders.
        refresh = true;
        requestOrders(1);
    }

    @Override
    protected void refresh() {
        loadData();
    }

    @Override
    protected void loadPage(int pageNo) {
        refresh = false;
        requestOrders(pageNo);
    }

    @Override
    protected void cancelRequest() {
        // Cancels the latest request and drops the reference so it is not cancelled twice.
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
        return mSwipeRefresh;
    }

    @Override
    protected HeaderWrapAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View v, int position) {
        // Positions at or past the order count are ignored: with 3 orders, position 3 opens
        // nothing.
        if (adapter.getItemCount() > 0 && position < (adapter.getItemCount())) {
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            // ContainerActivity receives the detail fragment class and the order's detail URL as
            // extras.
            intent.putExtra("key.fragmentClass", ExpertOrderDetailFragment.class);
            intent.putExtra("key_url", adapter.getItem(position).getDetailUrl1());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View v, int position) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are only usable after this bind; the ViewBinder fills them from the view
        // built by super.
        ButterKnife.bind(this, view);
        setToolbarTitle("我出售的订单");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Set just before each request and read in the callback; a second request sent before the
     * first returns overwrites it.
     */
    boolean refresh;
    HttpRequest<PagedResponse<MeetRecord>> request;
    ResponseCallback<PagedResponse<MeetRecord>> callback = new ResponseCallback<PagedResponse<MeetRecord>>() {
        @Override
        public void onResponse(Response<PagedResponse<MeetRecord>> response) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response shows a maintenance message in the footer and leaves the list as it
            // is.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
                return;
            }

            // A first page resets the footer and the scroll listener so paging starts over.
            if (response.body().isFirstPage()) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                scrollListener.reset();
            }

            // An empty later page keeps the loaded orders.
            if (response.body().isEmpty() && !refresh) {
                loadingFooter.setState(LoadingFooter.State.Idle);
            } else if (response.body().isEmpty()) {

                // An empty first load clears the list and shows a message by status: "5" for no
                // new orders, "6" for none in progress, otherwise a general one.
                adapter.setItems(new ArrayList<MeetRecord>(), true);

                switch (status) {

                    case "5":
                        loadingFooter.showImage(R.drawable.noorder, "您暂时还没收到任何新订单");
                        break;

                    case "6":
                        loadingFooter.showImage(R.drawable.noorder, "您暂时没有进行中的订单");
                        break;

                    default:
                        loadingFooter.showImage(R.drawable.noorder, "您暂时还没有任何订单");
                        break;

                }

            } else {

                ArrayList<MeetRecord> models = response.body().getList();

                // Passes the refresh flag as the second argument, just as the empty case above
                // passes true when clearing.
                adapter.setItems(models, refresh);

            }

        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // On failure the loaded items stay and the footer shows a network error message.
            loadingFooter.showContent("网络异常，请稍后重试");
        }
    };

    /**
     * 拉取收到的订单
     */
    private void requestOrders(int pageIndex) {

        HashMap<String, String> params = new HashMap<>();
        // The role is fixed; the page number goes to getOrdersPage separately from this map.
        params.put("role", "tutor");
        params.put("qstatus", status);

        // Each call replaces the request field, so cancelRequest reaches only the newest request.
        request = new HttpRequest<>();
        request.setParser(new ResponseConverter());

        final MentorApi service = request.create(MentorApi.class);
        request.setCall(service.getOrdersPage(params, pageIndex));
        request.setCallback(callback);
        request.execute();
    }

    /**
     * 订单状态变化
     *
     * @param event
     */
    @Subscribe
    public void onEvent(MentorOrderStatusEvent event) {

        // All three order actions reload page 1, including the close event posted by
        // RefuseOrderDialog.
        switch (event.getAction()) {

            case "action_mentor_order_status_close":
                this.loadData();
                break;

            case "action_mentor_order_agree_meet":
                this.loadData();
                break;

            case "action_mentor_order_agree_meet_complete":
                this.loadData();
                break;

        }

    }


    /**
     * 付款
     *
     * @param event
     */
    @Subscribe
    public void onEvent(PayStatusEvent event) {

        switch (event.getAction()) {

            // A successful payment reloads page 1.
            case "pay_action_succ":
                this.loadData();
                break;

        }

    }

    /**
     * 审核成功
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ApproveEvent event) {

        switch (event.getAction()) {

            case "approve_ok":
                this.loadData();
                break;

            // Instead of reloading, this posts a home-state event and finishes the host activity.
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                this.getActivity().finish();
                break;

        }

    }


}
