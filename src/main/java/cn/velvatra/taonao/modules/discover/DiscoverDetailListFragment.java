/*
 * Shows a paged, pull-to-refresh list of ExpertDetail items whose source URL and toolbar title
 * come from the host activity's Intent extras. loadData and refresh start again from page 1, while
 * loadPage fetches a given page; all of them end in the private loadData(int), which builds one
 * HttpRequest for that URL and page. The shared responseCallback hides the loading indicators,
 * updates the footer and, when the body code is 9999, hands the list to the adapter along with the
 * refreshing flag set by whichever entry point started the request. Tapping a row opens
 * ExpertDetailActivityNew with that item's detail URL.
 */
package cn.velvatra.taonao.modules.discover;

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

import app.event.ViewLoadingActions;

import model.ExpertDetail;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.api.MentorApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.discover.adapter.DiscoverDetailListAdapter;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import adapter.HeaderWrapAdapter;

import youmi.BaseListFragment;

import retrofit2.Response;

public class DiscoverDetailListFragment extends BaseListFragment {
    /**
     * Extra keys the host activity supplies; initViews reads both from the activity's Intent, so a
     * missing url leaves url null when requests are built.
     */
    public static final String KEY_TITLE = "key.title";
    public static final String KEY_URL = "key.url";
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private DiscoverDetailListAdapter listAdapter;
    private HeaderWrapAdapter wrapperAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Latest request only: each loadData(int) replaces it without cancelling the previous one, so
     * cancelRequest reaches just the most recent call.
     */
    HttpRequest<PagedResponse<ExpertDetail>> request;

    private String title;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        title = getActivity().getIntent().getStringExtra(KEY_TITLE);
        url = getActivity().getIntent().getStringExtra(KEY_URL);
        setToolbarTitle(title);
        // layoutManager is inherited; listAdapter is wrapped in HeaderWrapAdapter and the wrapper
        // is what the RecyclerView and getWrapperAdapter use, so onItemClick checks positions
        // against listAdapter's own count.
        mRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new DiscoverDetailListAdapter(getFragmentManager());
        wrapperAdapter = new HeaderWrapAdapter(listAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void loadData() {
        // Set before the request so the callback passes true to setItems for this page-1 load.
        refreshing = true;
        ViewLoadingActions.showLoading();
        loadData(1);
    }

    @Override
    protected void refresh() {
        loadData();
    }

    @Override
    protected void loadPage(int page) {
        // False here makes the callback pass false to setItems for pages loaded after the first.
        refreshing = false;
        loadData(page);
    }

    @Override
    protected void cancelRequest() {
        // The null check covers calls made before any load, and clearing the field makes a second
        // call do nothing.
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
    public void onItemClick(RecyclerView adapter, View view, int position) {
        // Positions at or beyond the item count are ignored, e.g. position 10 with 10 items loaded
        // opens nothing.
        if (listAdapter.getItemCount() > 0 && position < listAdapter.getItemCount()) {
            Intent i = new Intent(getActivity(), ExpertDetailActivityNew.class);
            // The cast assumes every item listAdapter holds is an ExpertDetail.
            i.putExtra("key_url", ((ExpertDetail) listAdapter.getItem(position)).getDetailUrl());
            startActivity(i);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView adapter, View view, int position) {
        return false;
    }

    /**
     * Each call builds a fresh request: parser, then the Retrofit call for url and pageNumber,
     * then the shared callback, and only then execute.
     */
    private void loadData(int pageNumber) {
        request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.fetchPagedList(url, pageNumber));
        request.setCallback(responseCallback);
        request.execute();
    }

    /**
     * True after loadData(), false after loadPage; read only in the callback when items arrive.
     */
    boolean refreshing;

    ResponseCallback<PagedResponse<ExpertDetail>> responseCallback = new ResponseCallback<PagedResponse<ExpertDetail>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertDetail>> response) {
            swipeRefreshLayout.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            // A null response leaves the list as it was and shows the same footer message as a
            // failure.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
            } else {
                // On the last page the footer shows no-more and load-more is disabled; a later
                // loadData does not re-enable it here.
                if (response.body().isLastPage()) {
                    loadingFooter.showTheEnd();
                    scrollListener.setNoMore();
                }
                // Items are applied only on code 9999; any other code leaves the list unchanged,
                // while the last-page check above has already run.
                if (response.body().getCode() == 9999) {
                    listAdapter.setItems(response.body().getList(), refreshing);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Unlike onResponse, a failure never touches the items or the no-more state.
            swipeRefreshLayout.setRefreshing(false);
            ViewLoadingActions.hideLoading();
            loadingFooter.showContent("系统维护中");
        }
    };

}
