/*
 * Shows a paged, pull-to-refresh list of experts whose request address comes from the fragment
 * arguments or from a later event. onCreateView reads the arguments, installs a loading footer and
 * a LoadMoreScrollListener given this fragment, starts the first load and registers for EventBus
 * events. loadPage sends one request per page, and responseHandler ends the refresh spinner, marks
 * the last page, stores the page number and appends the experts to the adapter. Pull-to-refresh
 * and the tag event clear the adapter's list and restart paging, while the want-meet event updates
 * counts in place. Tapping a row opens the expert's detail screen.
 */
package cn.velvatra.taonao.modules.category.all;

import api.PagedResponse;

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

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import expert.ExpertInfo;

import app.api.MentorApi;

import app.event.MentorListEvent;

import youmi.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.Bind;
import butterknife.ButterKnife;

import network.ResponseConverter;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.category.adapter.CategoryFragmentListAdapter;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class AllListFragment extends BaseFragment {
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_TAG = "key_tag";
    /**
     * Also the extra name under which a tapped row's detail URL is passed to the detail activity.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Base request address, read from the arguments or replaced by the tag event; buildUrl appends
     * the query parameters to it.
     */
    String url;
    @Bind(R.id.listView)
    ListView mListView;
    String order;
    String tag;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    /**
     * The same list object the adapter starts with, so pages the adapter appends also land here
     * until a refresh sets the adapter's list to null.
     */
    private ArrayList<ExpertInfo> items;
    private LoadingFooter footer;
    private LoadMoreScrollListener scrollListener;
    private CategoryFragmentListAdapter adapter;
    /**
     * Sets no KEY_URL argument, so url is read as null from the bundle until a tag event supplies
     * one.
     */
    public static AllListFragment newInstance(String order, String tag) {
        AllListFragment fragment = new AllListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER, order);
        args.putString(KEY_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    public static AllListFragment newInstance(String url, String order, String tag) {
        AllListFragment fragment = new AllListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_ORDER, order);
        args.putString(KEY_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_listview_layout, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            order = bundle.getString(KEY_ORDER);
            tag = bundle.getString(KEY_TAG);
        }
        // A fresh list on each view creation, so a recreated view starts empty.
        items = new ArrayList<>();
        footer = new LoadingFooter(getActivity());
        // Added before setAdapter, which ListView requires before API 19. Because of the footer, a
        // tap on it arrives with a position past the adapter's items.
        mListView.addFooterView(footer.getRootView());
        scrollListener = new LoadMoreScrollListener(AllListFragment.this, footer);
        mListView.setOnScrollListener(scrollListener);
        int layoutId = R.layout.item_category_listview;
        // Devices on API 23 and later get a separate row layout; both layouts must hold every id
        // the row holder binds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutId = R.layout.item_category_listview_m;
        }
        adapter = new CategoryFragmentListAdapter(getActivity(), items, layoutId);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so the list position matches the adapter index. A tap
                // on the footer gives an index past the end and is ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (index < 0 || index >= adapter.getCount()) {
                    return;
                }
                ExpertInfo item = adapter.findItem(index);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                intent.putExtra(KEY_URL, item.getDetailUrl());
                startActivity(intent);
            }

        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter's list so the next reply starts a new list instead of being
                // appended to the old rows, then restarts paging through the scroll listener.
                if (scrollListener != null) {
                    if (adapter != null) {
                        adapter.setItems(null);
                        adapter.notifyDataSetChanged();
                    }
                    scrollListener.refresh();
                }
            }
        });
        // Starts the first load as soon as the view is built.
        scrollListener.refresh();
        // Registered on each view creation and unregistered in onDestroyView, so events reach the
        // fragment only while its view exists.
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
        ButterKnife.unbind(this);
        // Any exception from unregister is swallowed, so view teardown always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadPage(int page) {
        HttpRequest<PagedResponse<ExpertInfo>> req = new HttpRequest<>();
        req.setParser(new ResponseConverter());
        req.setCall(req.create(MentorApi.class).fetchMentorPage(buildUrl(order, "", tag), page));
        req.setCallback(responseHandler);
        req.execute();

    }

    /**
     * Views are null-checked because a reply can arrive after onDestroyView has unbound them.
     */
    ResponseCallback<PagedResponse<ExpertInfo>> responseHandler = new ResponseCallback<PagedResponse<ExpertInfo>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertInfo>> response) {
            //结束刷新状态
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // A null response shows a maintenance notice in the footer and adds no rows.
            if (response == null) {
                if (footer != null) {
                    footer.showContent("系统维护中");
                }
            } else {
                // Marks the end before the empty check, so an empty last page both stops further
                // loading and shows the no-data notice.
                if (response.body().isLastPage() && scrollListener != null) {
                    scrollListener.setTheEnd(true);
                }
                if (response.body().isEmpty()) {
                    if (footer != null) {
                        footer.showContent("还没有数据");
                    }
                } else {
                    if (scrollListener != null) {
                        // The reply's page number and a cleared loading flag let the listener
                        // request the following page.
                        scrollListener.setPage(response.body().getPage());
                        scrollListener.setLoading(false);
                    }
                    if (adapter != null) {
                        // After a refresh the adapter's list is null, so appendItems adopts this
                        // reply list; otherwise the rows are added to the existing list.
                        ArrayList<ExpertInfo> items = response.body().getList();
                        adapter.appendItems(items);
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

    @Subscribe
    public void onEvent(MentorListEvent event) {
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
     * 拼接列表请求地址：基础地址 + 排序规则order + 排序类型seq + 标签tag
     */

    public String buildUrl(String order, String seq, String tag) {
        // E.g. order "hot", seq "" and tag "a" give url + "&order=hot&tag=a". A null or empty seq
        // or tag is left out, while order is always added, as "null" when it is null.
        return url +
                "&order=" + order +
                (TextUtils.isEmpty(seq) ? "" : ("&seq=" + seq)) +
                (TextUtils.isEmpty(tag) ? "" : ("&tag=" + tag));
    }

    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                if (adapter != null) {
                    adapter.updateWantMeetCount(event.getPayload());
                }
                break;
        }
    }
}
