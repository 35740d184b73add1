/*
 * Shows a paged list of the user's orders, filtered by a status string, and loads each page from
 * the mentor API into an adapter wrapped for header support. The status comes from the arguments
 * set by newInstance and survives recreation through the saved state. One shared callback handles
 * every page: it stops the refresh and loading indicators, resets the footer on success, and then
 * either shows an empty image or adds the rows. Order, payment and approval events received over
 * EventBus clear the list and reload page one. Tapping a row opens the order detail screen.
 */
package cn.velvatra.mentor.ui.mine;

import adapter.HeaderWrapAdapter;

import api.PagedResponse;

import parser.ListJsonParser;

import youmi.ActionEvent;
import app.event.ApproveEvent;
import app.event.HomeStateEvent;
import app.event.ViewLoadingActions;

import app.payevent.PayStatusEvent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.mentor.adapters.MeetYoukerAdapter;
import cn.velvatra.mentor.models.MeetModel;
import cn.velvatra.mentor.pay.ServiceOrderDetailFragment;
import cn.velvatra.taonao.R;

import app.api.MentorApi;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.BaseListFragment;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.views.LoadingFooter;

public class MeetYoukerListFragment extends BaseListFragment {
    /**
     * The same key is used for the construction argument and the saved state, so initViews reads
     * the status from either one.
     */
    public static final String statusKey = "key.status";
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private MeetYoukerAdapter adapter;

    private HeaderWrapAdapter wrapperAdapter;
    /**
     * Holds the latest request so cancelRequest can cancel it; each requestPage call replaces it.
     */
    HttpRequest<PagedResponse<MeetModel>> request;
    /**
     * Shared by every page request, so each page's list is added to the same adapter.
     */
    HttpCallback<PagedResponse<MeetModel>> callback = new HttpCallback<PagedResponse<MeetModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MeetModel>> response) {
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response skips all footer-state and list handling and only shows footer text.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
                return;
            }
            // Only a successful body resets the footer to Idle and tells the scroll listener that
            // the load finished.
            if (response.body().isSuccess()) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                scrollListener.onLoadFinished();
            }
            // This check is independent of isSuccess, so an empty body shows the empty image
            // whether or not it succeeded.
            if (response.body().isEmpty()) {
                loadingFooter.showImage(R.drawable.no_youker_red, "");
                // Tapping the empty view goes back to the home screen
                loadingFooter.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                        getActivity().finish();
                    }
                });
            } else {
                adapter.addAll(response.body().getList());
            }
        }
        @Override
        public void onError(Throwable e) {
            // Resets the footer and marks the load finished just as a successful response does,
            // then shows footer text; rows already in the list stay.
            mSwipeRefresh.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.setState(LoadingFooter.State.Idle);
            scrollListener.onLoadFinished();
            loadingFooter.showContent("系统维护中");
        }
    };


    /**
     * Stores the status in the arguments; initViews reads it from there when there is no saved
     * state.
     */
    public static MeetYoukerListFragment newInstance(String str) {
        MeetYoukerListFragment fragment = new MeetYoukerListFragment();
        Bundle args = new Bundle();
        args.putString(statusKey, str);
        fragment.setArguments(args);
        return fragment;
    }
    private String status;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving status here lets initViews restore it ahead of the arguments after recreation.
        outState.putString(statusKey, status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_swipe_refresh_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments. With neither, status stays null and is
        // put into the qstatus parameter as null.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString(statusKey);
        } else {
            Bundle bundle = getArguments();
            if(bundle!=null) {
                status = bundle.getString(statusKey);
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the fragment manager; the RecyclerView and getWrapperAdapter both
        // work with the header wrapper around it.
        adapter = new MeetYoukerAdapter(getFragmentManager());
        wrapperAdapter = new HeaderWrapAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // Registration happens here and is undone in onDestroyView, which swallows any exception
        // from unregister.
        EventBus.getDefault().register(this);
        ViewLoadingActions.showLoading();
    }

    @Override
    protected void loadData() {
        ViewLoadingActions.showLoading();
        // Always starts again at page 1, so callers that want a fresh list clear the adapter
        // first, as refresh and every event handler do.
        requestPage(1);
    }

    @Override
    protected void refresh() {
        // Without clearing, page 1 would be added after the rows already shown.
        adapter.clear();
        loadData();
    }

    @Override
    protected void loadPage(int pageNum) {
        requestPage(pageNum);
    }

    @Override
    protected void cancelRequest() {
        // The null check makes repeated calls harmless, and resetting to null marks that no
        // request is outstanding.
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
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // Positions are checked against the inner adapter's count, so with 10 rows a position of
        // 10 or more opens nothing.
        if (adapter.getItemCount() > 0 && position < adapter.getItemCount()) {
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            // The intent names the detail fragment class and carries the tapped row's detail URL
            // under key_url.
            intent.putExtra("key.fragmentClass", ServiceOrderDetailFragment.class);
            intent.putExtra("key_url", adapter.getItem(position).getDetailurl());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View itemView, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated fields from the view the superclass created before that view is
        // returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore: the fragment may not be registered
        }
    }

    private void requestPage(int pageNum) {
        // Every page sends role=user and the current status along with the page number.
        HashMap<String, String> param = new HashMap<>();
        param.put("role", "user");
        param.put("qstatus", status);
        // A new request object is built for each page and replaces the one stored in the field.
        request = new HttpRequest<>();
        request.setParser(new ListJsonParser());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.getMyOrders(param, pageNum));
        request.setCallback(callback);
        request.execute();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // All three order actions clear the list and reload page 1; any other action is ignored.
        switch (event.getAction()) {
            case "action_mentor_order_agree_meet":
                adapter.clear();
                loadData();
                break;
            case "action_mentor_order_agree_meet_complete":
                adapter.clear();
                loadData();
                break;
            case "action_mentor_order_status_close":
                adapter.clear();
                loadData();
                break;
        }
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        // Only the successful-payment action reloads; other payment actions are ignored.
        switch (event.getAction()) {
            case "pay_action_succ":
                adapter.clear();
                loadData();
                break;
        }
    }

    @Subscribe
    public void onEvent(ApproveEvent event) {
        // Only approve_ok reloads; other approval actions are ignored.
        switch (event.getAction()) {
            case "approve_ok":
                adapter.clear();
                loadData();
                break;
        }
    }
}
