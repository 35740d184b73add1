/*
 * Sets up a RecyclerView with a vertical LinearLayoutManager and DiscoverItemAdapter, then fires
 * one request through MentorApi.findLunbo; the shared responseCallback fills the adapter with the
 * returned list when the body code is 9999. There is no paging or refresh, and the request object
 * is not kept in a field, so nothing here can cancel it.
 */
package cn.velvatra.taonao.modules.discover;

import api.PagedResponse;

import network.ResponseConverter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.PageFragment;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.api.MentorApi;

import cn.velvatra.mentor.models.LunboModel;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.discover.adapter.DiscoverItemAdapter;

import retrofit2.Response;

/**
 * Discover page that loads a single list of LunboModel entries once, when its view is created.
 */
public class DiscoverFragment extends PageFragment {
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private DiscoverItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_home_discover, null);
        ButterKnife.bind(this, view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscoverItemAdapter(getFragmentManager());
        mRecyclerView.setAdapter(adapter);
        // The request starts before the view is returned, so the callback can arrive at any later
        // point; it uses adapter, which is assigned just above.
        requestData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void requestData() {
        HttpRequest<PagedResponse<LunboModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.findLunbo());
        request.setCallback(responseCallback);
        request.execute();
    }

    ResponseCallback<PagedResponse<LunboModel>> responseCallback = new ResponseCallback<PagedResponse<LunboModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<LunboModel>> response) {
            // hideLoading runs on every outcome, though this fragment never calls showLoading
            // itself.
            ViewLoadingActions.hideLoading();
            // A null response or any code other than 9999 leaves the adapter as it was, with no
            // message shown.
            if (response != null && response.body().getCode() == 9999) {
                adapter.setItems(response.body().getList());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

}
