/*
 * Shows a paged list of experts in a swipe-to-refresh ListView, filtered by a base url plus an
 * order and a tag taken from the fragment arguments. onCreateView wires the adapter, loading
 * footer and scroll listener, then starts paging. Each loadPage request reports to the one shared
 * responseCallback, which appends rows or updates the footer and the end flag. A pull-to-refresh
 * or a tag event clears the adapter and restarts paging, while a want-meet event changes counts in
 * place. The EventBus registration made in onCreateView is paired with the unregister in
 * onDestroyView.
 */
package cn.velvatra.taonao.modules.category.latest;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * List of experts for one order and tag. Pages come from the LoadMoreScrollListener, which calls
 * loadPage(page) (through onLoadPage), and are appended to the adapter.
 */
public class LatestListFragment extends BaseFragment {
    public static final String KEY_URL = "key_url";
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_TAG = "key_tag";
    private LoadMoreScrollListener scrollListener;
    private LoadingFooter loadingFooter;
    private ArrayList<ExpertInfo> items;
    private CategoryFragmentListAdapter adapter;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Read from the arguments in onCreateView; url can later be replaced by a tag event, and all
     * three are combined by buildUrl on every page load.
     */
    String order;
    String tag;
    String url;

    /**
     * Only order and tag go into the arguments, so bundle.getString(KEY_URL) returns null and url
     * stays unset until onEvent assigns it.
     */
    public static LatestListFragment newInstance(String order, String tag) {
        LatestListFragment fragment = new LatestListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also stores the base url that buildUrl prefixes to every request.
     */
    public static LatestListFragment newInstanceWithUrl(String url, String order, String tag) {
        LatestListFragment fragment = new LatestListFragment();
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
        // Fills mListView and swipeRefresh through the generated binder; both are used below, so
        // this call must come first.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            order = bundle.getString(KEY_ORDER);
            tag = bundle.getString(KEY_TAG);
        }

        items = new ArrayList<>();
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, as older ListView versions reject addFooterView
        // once an adapter is set.
        mListView.addFooterView(loadingFooter.getRootView());
        // The listener gets this fragment and the footer, so it can call loadPage and show loading
        // or end states below the rows.
        scrollListener = new LoadMoreScrollListener(this, loadingFooter);
        mListView.setOnScrollListener(scrollListener);
        int layoutRes = R.layout.item_category_listview;
        // On API 23 and above a separate row layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutRes = R.layout.item_category_listview_m;
        }
        adapter = new CategoryFragmentListAdapter(getActivity(), items, layoutRes);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted to get the adapter
                // index. With no headers and 10 rows, a tap on the footer gives position 10, pos
                // 10 >= getCount() 10, and the click is ignored.
                int pos = position - mListView.getHeaderViewsCount();
                if (pos < 0 || pos >= adapter.getCount()) {
                    return;
                }
                ExpertInfo expertInfo = adapter.findItem(pos);
                Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                intent.putExtra("key_url", expertInfo.getDetailUrl());
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied before refresh so that the first page is not appended
                // after the old rows.
                if (scrollListener != null) {
                    if (adapter != null) {
                        adapter.setItems(null);
                        adapter.notifyDataSetChanged();
                    }
                    scrollListener.refresh();
                }
            }
        });
        // Triggers the first page load as soon as the view is built.
        scrollListener.refresh();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mListView and swipeRefresh are null, which is why the callback checks
        // swipeRefresh before using it.
        ButterKnife.unbind(this);
        // Any exception from unregister is swallowed so that tearing down the view cannot fail
        // here.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Every page request shares this callback, so it has to handle both the first page and later
     * pages.
     */
    ResponseCallback<PagedResponse<ExpertInfo>> responseCallback = new ResponseCallback<PagedResponse<ExpertInfo>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertInfo>> response) {
            if (swipeRefresh != null) {
                // The refresh spinner is stopped on every response, whether or not it carries
                // data.
                swipeRefresh.setRefreshing(false);
            }
            if (response == null) {
                if (loadingFooter != null) {
                    loadingFooter.showContent("系统维护中");
                }
            } else {
                // The last-page flag is passed to the listener before the rows are handled, so it
                // is recorded even when the page is empty.
                if (response.body().isLastPage() && scrollListener != null) {
                    scrollListener.setTheEnd(true);
                }
                // An empty page changes only the footer text, and no rows are added.
                if (response.body().isEmpty()) {
                    if (loadingFooter != null) {
                        loadingFooter.showContent("还没有数据");
                    }
                } else {
                    if (scrollListener != null) {
                        // The page number the server returned goes back to the listener, and its
                        // loading flag is cleared.
                        scrollListener.setPage(response.body().getPage());
                        scrollListener.setLoading(false);
                    }
                    if (adapter != null) {
                        ArrayList<ExpertInfo> listDatas = response.body().getList();
                        // Rows are appended, so pages accumulate until a refresh or a tag event
                        // clears the adapter.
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
        // A new request object is built for each page.
        HttpRequest request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi mentorApi = (MentorApi) request.create(MentorApi.class);
        Log.e("url", buildUrl(order, "", tag));
        // An empty seq is passed, so buildUrl never adds a seq parameter for this list.
        request.setCall(mentorApi.fetchMentorPage(buildUrl(order, "", tag), page));
        request.setCallback(responseCallback);
        request.execute();
    }

    //所有筛选项的事件变化
    @Subscribe
    public void onEvent(MentorListEvent event) {
        // Only the tag action is handled. Its payload replaces the whole base url rather than the
        // tag field, then the list is cleared and paging restarts. Other actions are ignored.
        switch (event.getAction()) {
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

    /**
     * Empty seq or tag parts are left out. For example, url "u?x=1", order "o", seq "" and tag "t"
     * give "u?x=1&order=o&tag=t".
     */
    public String buildUrl(String order, String seq, String tag) {
        return url + "&order=" + order + (TextUtils.isEmpty(seq) ? "" : ("&seq=" + seq))
                + (TextUtils.isEmpty(tag) ? "" : ("&tag=" + tag));
    }

    //导师心愿数变化
    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        // The payload goes straight to the adapter, which updates the shown count without
        // reloading any page.
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                if (adapter != null) {
                    adapter.updateWantMeetCount(event.getPayload());
                }
                break;
        }
    }
}
