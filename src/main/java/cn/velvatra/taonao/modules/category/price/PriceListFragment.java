/*
 * Lists experts page by page in a swipe-to-refresh ListView, filtered by a base url, an order, a
 * tag and an optional seq value. onCreateView sets up the adapter, footer and scroll listener,
 * registers for events, and starts paging. Each loadPage request feeds the shared
 * responseCallback, which appends rows or updates the footer and the end flag. Price events set
 * seq, and tag events replace the base url. Both events, like pull-to-refresh, clear the adapter
 * and restart paging, while want-meet events update counts in place.
 */
package cn.velvatra.taonao.modules.category.price;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import api.PagedResponse;

import app.api.MentorApi;

import app.event.MentorListEvent;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import expert.ExpertInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.category.adapter.CategoryFragmentListAdapter;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;

import network.ResponseConverter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class PriceListFragment extends BaseFragment {
    public static final String KEY_URL = "key_url";
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_SEQ = "key_seq";
    public static final String KEY_TAG = "key_tag";
    @Bind(R.id.listView)
    ListView mListView;

    /**
     * order, tag and url come from the arguments in onCreateView. seq is not read from the bundle
     * and is set only by a price event, so it starts null and is omitted from the url.
     */
    String order;
    String seq;
    String tag;
    String url;
    private LoadMoreScrollListener scrollListener;
    private LoadingFooter loadingFooter;
    private ArrayList<ExpertInfo> items;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    private CategoryFragmentListAdapter adapter;

    /**
     * Only order and tag are stored, so url reads as null from the bundle until a tag event
     * assigns it.
     */
    public static PriceListFragment newInstance(String order, String seq, String tag) {
        PriceListFragment fragment = new PriceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the base url that buildUrl puts in front of every request.
     */
    public static PriceListFragment newInstanceWithUrl(String url, String order, String seq, String tag) {
        PriceListFragment fragment = new PriceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame_swiperefresh_listview_layout, container, false);
        // Must run before mListView and swipeRefresh are used below.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            order = bundle.getString(KEY_ORDER);
            tag = bundle.getString(KEY_TAG);
        }

        items = new ArrayList<>();
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, because older ListView versions do not accept
        // footers after an adapter is set.
        mListView.addFooterView(loadingFooter.getRootView());
        scrollListener = new LoadMoreScrollListener(this, loadingFooter);
        mListView.setOnScrollListener(scrollListener);
        int layoutRes = R.layout.item_category_listview;
        // API 23 and above use their own row layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutRes = R.layout.item_category_listview_m;
        }
        adapter = new CategoryFragmentListAdapter(getActivity(), items, layoutRes);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views are subtracted from the position. With 5 rows and no headers, a tap
                // on the footer gives pos 5 >= getCount() 5, so nothing opens.
                int pos = position - mListView.getHeaderViewsCount();
                if (pos < 0 || pos >= adapter.getCount()) {
                    return;
                }
                ExpertInfo expertInfo = adapter.findItem(pos);
                Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                // The detail screen receives the tapped expert's detail url under "key_url".
                intent.putExtra("key_url", expertInfo.getDetailUrl());
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (scrollListener != null) {
                    // The adapter is cleared first, so the reloaded first page does not follow
                    // stale rows.
                    if (adapter != null) {
                        adapter.setItems(null);
                        adapter.notifyDataSetChanged();
                    }
                    scrollListener.refresh();
                }
            }
        });
        // Registration happens before the first load here. It is undone in onDestroyView, so
        // events are received only while the view exists.
        EventBus.getDefault().register(this);
        scrollListener.refresh();
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which is why the callback checks swipeRefresh for null.
        ButterKnife.unbind(this);
        // Any exception thrown by unregister is discarded.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    ResponseCallback<PagedResponse<ExpertInfo>> responseCallback = new ResponseCallback<PagedResponse<ExpertInfo>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertInfo>> response) {
            // The spinner stops on every response.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // A null response shows the maintenance text in the footer and adds no rows.
            if (response == null) {
                if (loadingFooter != null) {
                    loadingFooter.showContent("系统维护中");
                }
            } else {
                // The end flag is set before the empty check, so the last page is marked even when
                // it has no rows.
                if (response.body().isLastPage() && scrollListener != null) {
                    scrollListener.setTheEnd(true);
                }
                if (response.body().isEmpty()) {
                    if (loadingFooter != null) {
                        loadingFooter.showContent("还没有数据");
                    }
                } else {
                    if (scrollListener != null) {
                        // The server's page number is given back to the listener along with a
                        // cleared loading flag, then the rows are appended to the ones already
                        // shown.
                        scrollListener.setPage(response.body().getPage());
                        scrollListener.setLoading(false);
                    }
                    if (adapter != null) {
                        ArrayList<ExpertInfo> listDatas = response.body().getList();
                        adapter.appendItems(listDatas);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void loadPage(int page) {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi mentorApi = (MentorApi) request.create(MentorApi.class);

        // The current seq is included, so after a price event each page request carries it.
        request.setCall(mentorApi.fetchMentorPage(buildUrl(order, seq, tag), page));
        request.setCallback(responseCallback);
        request.execute();
    }

    /**
     * A null or empty seq or tag is dropped. For example, url "u?x=1", order "o", seq "s" and tag
     * "" give "u?x=1&order=o&seq=s".
     */
    public String buildUrl(String order, String seq, String tag) {
        return url + "&order=" + order + (TextUtils.isEmpty(seq) ? "" : ("&seq=" + seq))
                + (TextUtils.isEmpty(tag) ? "" : ("&tag=" + tag));
    }

    //所有筛选项的事件变化
    @Subscribe
    public void onEvent(MentorListEvent event) {
        switch (event.getAction()) {
            // A price event stores the payload as seq, clears the rows and restarts from the first
            // page with the new seq.
            case "action_mentor_list_price":
                seq = event.getPayload();
                if (adapter != null) {
                    adapter.setItems(null);
                    adapter.notifyDataSetChanged();
                }
                scrollListener.refresh();
                break;
            // A tag event swaps the whole base url for the payload, leaving the tag field
            // unchanged, then reloads from scratch.
            case "action_mentor_list_tag":
                url = event.getPayload();
                if (adapter != null) {
                    adapter.setItems(null);
                    adapter.notifyDataSetChanged();
                }
                scrollListener.refresh();
                break;
        }
    }

    //心愿导师数量变化刷新
    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        // The want-meet payload is passed to the adapter, which updates the count with no network
        // request.
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                if (adapter != null) {
                    adapter.updateWantMeetCount(event.getPayload());
                }
                break;
        }
    }
}
