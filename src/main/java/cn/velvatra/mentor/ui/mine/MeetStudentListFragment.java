/*
 * Shows one paged list of the user's orders in the tutor role, filtered by a status string that
 * the container passes in. BaseListFragment drives it: loadData and loadPage call requestPage,
 * which builds an HttpRequest for MentorApi.getMyOrders and hands the result to the shared
 * callback. The callback stops the loading indicators, sets the footer and appends rows to the
 * adapter, which sits inside a HeaderWrapAdapter for the base class. While its view exists the
 * fragment is registered on the EventBus, and the order, approval and payment events it handles
 * clear the list and reload page 1. Tapping a row opens that order's detail in ContainerActivity.
 */
package cn.velvatra.mentor.ui.mine;

import adapter.HeaderWrapAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.MentorApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.mentor.adapters.MeetStudentAdapter;
import cn.velvatra.mentor.models.MeetModel;
import cn.velvatra.mentor.pay.ServiceOrderDetailTutorFragment;
import cn.velvatra.taonao.R;

import youmi.ActionEvent;
import app.event.ApproveEvent;
import app.event.ViewLoadingActions;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import parser.ListJsonParser;

import app.payevent.PayStatusEvent;

import api.PagedResponse;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.BaseListFragment;
import cn.velvatra.framework.views.LoadingFooter;

/**
 * 我的约我的
 */
public class MeetStudentListFragment extends BaseListFragment {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Holds the rows; wrapperAdapter wraps it, so onItemClick checks positions against this
     * adapter's count.
     */
    private MeetStudentAdapter adapter;
    private HeaderWrapAdapter wrapperAdapter;
    /**
     * The latest request, kept so that cancelRequest can cancel it.
     */
    HttpRequest<PagedResponse<MeetModel>> request;

    /**
     * Sent to the server as qstatus; it stays null if neither saved state nor arguments supply it,
     * and null is then put in the parameter map.
     */
    private String status;

    public static final String STATUS_KEY = "key.status";

    /**
     * Keeping status in the arguments lets it be read again when the framework recreates the
     * fragment with those arguments.
     */
    public static MeetStudentListFragment newInstance(String status) {
        MeetStudentListFragment fragment = new MeetStudentListFragment();
        Bundle args = new Bundle();
        args.putString(STATUS_KEY, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initViews can restore status from savedInstanceState before falling back to
        // arguments.
        outState.putString(STATUS_KEY, status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Saved state takes priority over arguments, so the status stored by onSaveInstanceState
        // is used after recreation.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString(STATUS_KEY);
        } else {
            Bundle args = getArguments();
            if (args != null)
                status = args.getString(STATUS_KEY);
        }
        mRecyclerView.setHasFixedSize(true);
        // layoutManager is inherited from BaseListFragment.
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MeetStudentAdapter();
        wrapperAdapter = new HeaderWrapAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        // Registered here and unregistered in onDestroyView(), so the event handlers below only run while the
        // view exists.
        EventBus.getDefault().register(this);

        // Shows the loading view before the first request; loadData shows it again before
        // requesting page 1.
        ViewLoadingActions.showLoading();
    }

    @Override
    protected void loadData() {
        ViewLoadingActions.showLoading();
        requestPage(1);
    }

    @Override
    protected void refresh() {
        // Clearing first makes the reloaded page 1 replace the rows, because the callback only
        // ever appends.
        adapter.clear();
        loadData();
    }


    @Override
    protected void loadPage(int page) {
        requestPage(page);
    }

    @Override
    protected void cancelRequest() {
        // Nulling the field makes a second call do nothing.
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
        // The position must fall among the real rows; with 10 rows, for example, positions 0 to 9
        // open a detail and position 10 is ignored.
        if (adapter.getItemCount() > 0 && position < adapter.getItemCount()) {
            Intent intent=new Intent(getActivity(), ContainerActivity.class);
            // These two extras tell ContainerActivity which fragment class to show and which
            // detail URL to load for the tapped order.
            intent.putExtra("key.fragmentClass",ServiceOrderDetailTutorFragment.class);
            intent.putExtra("key_url",adapter.getItem(position).getDetailurl());
            startActivity(intent);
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
        // Any exception from unregister is swallowed, so onDestroyView always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception eventbus_error) {
        }
    }

    /**
     * One callback is shared by every request this fragment makes, whether for the first page or a
     * later one.
     */
    HttpCallback<PagedResponse<MeetModel>> callback = new HttpCallback<PagedResponse<MeetModel>>() {
        @Override
        public void onSuccess(Response<PagedResponse<MeetModel>> resp) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response shows a text message in the footer and adds no rows.
            if (resp == null) {
                loadingFooter.showContent("系统维护中");
                return;
            } else {
                // isSuccess and isEmpty are checked separately; the footer reset depends only on
                // success, and the choice between rows and the no-data image depends only on
                // emptiness.
                if (resp.body().isSuccess()) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    scrollListener.onLoadFinished();
                }
                // An empty page shows the no-data image in the footer instead of adding rows.
                if (resp.body().isEmpty()) {
                    loadingFooter.showImage(R.drawable.no_youker, "没有数据");
                } else {
                    // Rows are appended, so each later page is added after the rows already shown.
                    adapter.addAll(resp.body().getList());
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // On failure the dialog and refresh indicator are stopped and load-more is finished.
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.setState(LoadingFooter.State.Idle);
            scrollListener.onLoadFinished();
        }
    };

    private void requestPage(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("role", "tutor");
        param.put("qstatus", status);
        // A fresh request object for every page; the field is overwritten, so cancelRequest
        // reaches only the most recent one.
        request = new HttpRequest<>();
        request.setParser(new ListJsonParser());
        MentorApi mentorApi = request.create(MentorApi.class);
        // The page number is passed separately from the parameter map; loadData uses 1.
        request.setCall(mentorApi.getMyOrders(param, page));
        request.setCallback(callback);
        request.execute();
    }


    /**
     * Each of the three handled actions clears the list and reloads from page 1; other action
     * strings are ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent action) {
        switch (action.getAction()) {
            case "action_mentor_order_agree_meet"://同意请求，刷新列表
                adapter.clear();
                loadData();
                break;
            case "action_mentor_order_agree_meet_complete"://完成见面，刷新列表
                adapter.clear();
                loadData();
                break;
            case "action_mentor_order_status_close"://订单关闭，刷新列表
                adapter.clear();
                loadData();
                break;
        }
    }

    @Subscribe
    public void onEvent(ApproveEvent approve) {
        switch (approve.getAction()) {
            case "approve_ok":
                adapter.clear();
                loadData();
                break;
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent payEvent) {
        switch (payEvent.getAction()) {
            case "pay_action_succ":
                adapter.clear();
                loadData();
                break;
        }
    }

}
