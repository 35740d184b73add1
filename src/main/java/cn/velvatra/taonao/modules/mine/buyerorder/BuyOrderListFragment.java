/*
 * Lists the current user's orders, filtered by one status, with pull-to-refresh and paging
 * supplied by BaseListFragment. The status comes from newInstance's arguments or from saved state.
 * loadData fetches page 1 and replaces the list, while loadPage appends later pages; both go
 * through loadOrders to orderCallback, which fills the adapter or shows an empty-state image.
 * Tapping an order opens its detail page in a ContainerActivity. The fragment registers on
 * EventBus in initViews and unregisters in onDestroyView; order, payment and approval events
 * reload the list.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.PagedResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.ApproveEvent;
import app.event.HomeStateEvent;
import app.event.MentorOrderStatusEvent;
import app.event.ViewLoadingActions;

import app.payevent.PayStatusEvent;

import app.api.MentorApi;

import adapter.HeaderWrapAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;

import java.util.HashMap;

import order.MeetRecord;

import network.ResponseConverter;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.BaseListFragment;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class BuyOrderListFragment extends BaseListFragment {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.hint_str)
    TextView hintStr;
    @Bind(R.id.go)
    TextView go;
    private BuyOrderListAdapter orderAdapter;

    private HeaderWrapAdapter wrapperAdapter;
    /**
     * The in-flight request; loadOrders replaces it on every load and cancelRequest cancels it.
     */
    HttpRequest<PagedResponse<MeetRecord>> request;
    /**
     * Sent to the server as qstatus, and also used to choose the empty-state message in
     * orderCallback.
     */
    private String orderStatus;
    public static final String KEY_STATUS = "key.status";
    public static BuyOrderListFragment newInstance(String status) {
        BuyOrderListFragment fragment = new BuyOrderListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Saving the status lets initViews restore it after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_STATUS, orderStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle state) {
        // Saved state takes precedence over arguments; if neither is present, orderStatus stays
        // null.
        if (state != null) {
            orderStatus = state.getString(KEY_STATUS);
        } else {
            Bundle bundle =getArguments();
            if (bundle != null) {
                orderStatus = bundle.getString(KEY_STATUS);
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView and getWrapperAdapter use the wrapper, while orders are added to
        // orderAdapter directly.
        orderAdapter = new BuyOrderListAdapter(getFragmentManager());
        wrapperAdapter = new HeaderWrapAdapter(orderAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        ViewLoadingActions.showLoading();
    }

    @Override
    protected void loadData() {
        // Set before the request so that orderCallback replaces the list instead of appending to
        // it.
        isRefreshing = true;
        loadOrders(1);
    }

    @Override
    protected void refresh() {
        loadData();
    }

    @Override
    protected void loadPage(int page) {
        // False makes orderCallback append the page to the items already shown.
        isRefreshing = false;
        loadOrders(page);
    }

    @Override
    protected void cancelRequest() {
        // Clearing the field after cancelling makes a repeated call do nothing.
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
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The position is checked against the order count, so taps beyond the wrapped orders are
        // ignored; for example, with 5 orders a tap at position 5 does nothing.
        if (orderAdapter.getItemCount() > 0) {

            if (position < orderAdapter.getItemCount()) {
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                // The host activity receives the detail fragment class and the order's detail URL
                // as extras.
                intent.putExtra("key.fragmentClass", BuyServiceOrderDetailFragment.class);
                intent.putExtra("key_url", ((MeetRecord) orderAdapter.getItem(position)).getDetailUrl1());
                startActivity(intent);
            }
        }

    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any exception from unregister is swallowed, so onDestroyView finishes either way.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    /**
     * Shared between the load methods and orderCallback; true means the response replaces the
     * current items.
     */
    boolean isRefreshing;

    /**
     * Every request asks for the user role with the current status; the page number travels
     * separately from the map.
     */
    private void loadOrders(int page) {
        HashMap<String,String> params = new HashMap<>();
        params.put("role","user");
        params.put("qstatus",orderStatus);
        request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.getOrdersByStatus(params,page));
        request.setCallback(orderCallback);
        request.execute();
    }

    ResponseCallback<PagedResponse<MeetRecord>> orderCallback = new ResponseCallback<PagedResponse<MeetRecord>>() {
        @Override
        public void onResponse(Response<PagedResponse<MeetRecord>> response) {
            // The spinner and loading overlay are cleared first, whichever branch follows.
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response shows the "system under maintenance" text in the footer.
            if (response==null){
                loadingFooter.showContent("系统维护中");
            }else {
                // This check is separate from the empty check, so a final page can also trigger
                // the empty-state image. On the last page the footer shows the end and the scroll
                // listener stops requesting further pages.
                if (response.body().isLastPage()) {
                    loadingFooter.showTheEnd();
                    scrollListener.setNoMore();
                }
                if (response.body().isEmpty()) {
                    // On a refresh, the empty list is passed with true, which clears the orders
                    // shown before.
                    if (isRefreshing) {
                        orderAdapter.addItems(response.body().getList(), true);
                    }
                    // Status "3" (awaiting payment), "4" (in progress) and "" (all orders) each
                    // get their own empty message; any other status shows no image.
                    switch (orderStatus) {
                        case "3":
                            loadingFooter.showImage(R.drawable.noorder,"您没有待支付的订单\n快去约见您感兴趣的行家吧！");
                            break;
                        case "4":
                            loadingFooter.showImage(R.drawable.noorder,"您没有进行中的订单\n快去约见您感兴趣的行家吧！");
                            break;
                        case "":
                            loadingFooter.showImage(R.drawable.noorder,"您暂时还没有任何订单");
                            break;
                    }

                } else {

                    // Non-empty pages replace the list on a refresh and append to it otherwise.
                    orderAdapter.addItems(response.body().getList(), isRefreshing);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // Any failure shows the "load failed" text in the footer.
            loadingFooter.showContent("加载失败");
        }
    };

    @Subscribe
    public void onEvent(MentorOrderStatusEvent event) {
        // Each listed order-status action reloads page 1; actions not listed are ignored.
        switch(event.getAction()) {
            //取消或确认关闭
            case "action_mentor_order_status_close":
                            refresh();
                break;
            //同意约见
            case "action_mentor_order_agree_meet":
                            refresh();
                break;
            //同意约见成功
            case "action_mentor_order_agree_meet_complete":
                            refresh();
                break;
            case "action_notice_conrirm":
                            refresh();
                break;
            case "action_confirm_meet_time":
                            refresh();
                break;
            case "action_finish_meet":
                            refresh();
                break;
            case "action_evaluate_complete":
                            refresh();
                break;
            case "action_order_appeal":
                            refresh();
                break;

        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch(event.getAction()) {
            // A successful payment reloads page 1, so the paid order moves out of the list it was
            // in.
            case "pay_action_succ":
                refresh();
                break;

        }
    }


    @Subscribe
    public void onEvent(ApproveEvent event) {

        // approve_ok reloads the list. approve_ok_to_home instead posts a HomeStateEvent and
        // finishes the host activity.
        switch(event.getAction()) {
            case "approve_ok":
                refresh();
                break;
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action","succ"));
                getActivity().finish();
                break;
        }
    }
}
