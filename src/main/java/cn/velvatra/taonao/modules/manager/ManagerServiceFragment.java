/*
 * Lists the expert's own services in a pull-to-refresh list. initViews builds the adapter with no
 * data and registers for events. loadData shows the loading view and starts a getMyServices
 * request. Both outcomes of the shared callback hide the loading view and stop the refresh
 * spinner, and a successful reply also replaces the adapter's services. Pull-to-refresh and an
 * ActionEvent2 with action "action_refresh_manager_service" both call loadData again.
 */
package cn.velvatra.taonao.modules.manager;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import api.ListResponse;

import app.api.MentorApi;
import app.event.ViewLoadingActions;

import base.BaseFragment;

import broadcast.ActionEvent2;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.adapter.ManagerServiceFragmentListAdapter;
import cn.velvatra.taonao.modules.manager.model.ManagerServiceModel;

import network.CompanyParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The expert's own services. The row buttons (edit, price, start or stop) live in the adapter; the
 * list reloads on pull-to-refresh and on "action_refresh_manager_service".
 */
public class ManagerServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private ManagerServiceFragmentListAdapter adapter;
    /**
     * Holds only the latest request; each loadData replaces it, and onDestroyView cancels that
     * one.
     */
    private HttpRequest<ListResponse<ManagerServiceModel>> request;

    ResponseCallback<ListResponse<ManagerServiceModel>> callback = new ResponseCallback<ListResponse<ManagerServiceModel>>() {
        @Override
        public void onResponse(Response<ListResponse<ManagerServiceModel>> response) {
            // Both indicators are cleared first, whatever the reply holds.
            ViewLoadingActions.hideLoading();
            refreshLayout.setRefreshing(false);
            // An unsuccessful reply keeps the current list.
            if (response.body().isSuccess()) {
                adapter.setServices(response.body().getList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame_swiperefresh_listview_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("管理服务");
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pull_to_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Starts with a null service list until the first reply fills it.
        adapter = new ManagerServiceFragmentListAdapter(getActivity(), null, R.layout.item_manager_service, getFragmentManager());
        ((ListView) getView().findViewById(R.id.listView)).setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // On pull-to-refresh this shows the loading view alongside the spinner.
        ViewLoadingActions.showLoading();
        request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).getMyServices());
        request.setCallback(callback);
        request.execute();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * MAIN thread mode, because loadData touches the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent2 event) {
        if ("action_refresh_manager_service".equals(event.getAction())) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        request.cancel();
    }
}
