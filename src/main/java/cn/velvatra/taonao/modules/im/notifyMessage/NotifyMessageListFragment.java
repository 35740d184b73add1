/*
 * Hosts a paged, pull-to-refresh list of notices. onCreateView builds the list, footer, scroll
 * listener and adapter around one shared message list, then starts the first load and registers
 * for events. The scroll listener, given this fragment, drives paging: loadPage requests a page,
 * and responseCallback appends the results, updates the page and end-of-list state, and stops the
 * refresh spinner. Pull-to-refresh and the tag event both clear the list and restart paging.
 * Teardown unbinds the views and unregisters from EventBus, and the callback returns early once
 * the views are unbound.
 */
package cn.velvatra.taonao.modules.im.notifyMessage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import api.PagedResponse;

import app.api.MentorApi;
import app.event.MentorListEvent;

import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;

import notice.NoticeItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import network.ResponseConverter;

import retrofit2.Response;

public class NotifyMessageListFragment extends BaseFragment {

    /**
     * Argument keys read back in onCreateView.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_TAG = "key_tag";

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    String url;
    String order;
    String tag;

    private NotifyMessageListAdapter adapter;
    private ArrayList<NoticeItem> messages;
    private LoadMoreScrollListener scrollListener;
    private LoadingFooter footer;

    /**
     * Leaves KEY_URL unset, so url reads back as null.
     */
    public static NotifyMessageListFragment newInstance(String order, String tag) {
        NotifyMessageListFragment fragment = new NotifyMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NotifyMessageListFragment newInstance(String url, String order, String tag) {
        NotifyMessageListFragment fragment = new NotifyMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify_message_listview_layout, container, false);
        ButterKnife.bind(this, view);
        setToolbarTitle("通知消息");
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            order = bundle.getString(KEY_ORDER);
            tag = bundle.getString(KEY_TAG);
        }
        // Created here and handed to the adapter, so clearing it below empties the adapter's data
        // too.
        messages = new ArrayList<>();
        footer = new LoadingFooter(getActivity());//分页自定义
        // The footer is added before setAdapter, which older ListView versions require.
        mListView.addFooterView(footer.getRootView());
        scrollListener = new LoadMoreScrollListener(this, footer);
        mListView.setOnScrollListener(scrollListener);
        adapter = new NotifyMessageListAdapter(getActivity(), messages);
        mListView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and redraws before restarting paging, so refreshed pages are appended to
                // an empty list rather than to stale rows.
                messages.clear();
                adapter.notifyDataSetChanged();
                scrollListener.refresh();
            }
        });
        scrollListener.refresh();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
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
        // Any exception from unregistering is swallowed so teardown continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadPage(int page) {
        HttpRequest<PagedResponse<NoticeItem>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        MentorApi mentorApi = request.create(MentorApi.class);
        // Category 1 with 20 items per page; only the page number varies between calls.
        request.setCall(mentorApi.getNoticesByCategory(1, page, 20));
        request.setCallback(responseCallback);
        request.execute();
    }

    /**
     * One callback instance is shared by every page request.
     */
    ResponseCallback<PagedResponse<NoticeItem>> responseCallback = new ResponseCallback<PagedResponse<NoticeItem>>() {
        @Override
        public void onResponse(Response<PagedResponse<NoticeItem>> response) {
            // A null swipeRefresh means onDestroyView has unbound the view, so a late response is
            // dropped.
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            // A null response shows the maintenance text without touching paging state.
            if (response == null) {
                footer.showContent("系统维护中");
                return;
            }
            // Checked before the empty test, so an empty last page still stops further loads.
            if (response.body().isLastPage()) {//是否是最后一页
                scrollListener.setTheEnd(true);
            }
            if (response.body().isEmpty()) {
                footer.showContent("还没有数据");
            } else {
                // Records the page the server returned and clears the loading flag so scrolling
                // can request the next one; in the empty branch neither is updated.
                scrollListener.setPage(response.body().getPage());
                scrollListener.setLoading(false);
                ArrayList<NoticeItem> list = response.body().getList();
                // Appends; a pull-to-refresh clears the list first.
                adapter.addMessages(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            // Stops the spinner and leaves showing the error to the scroll listener.
            scrollListener.showError();
        }
    };

    @Subscribe
    public void onEvent(MentorListEvent event) {
        // Only action_mentor_list_tag is handled: the payload replaces url, the list is cleared,
        // and paging restarts as on pull-to-refresh.
        switch (event.getAction()) {
            case "action_mentor_list_tag":
                url = event.getPayload();
                messages.clear();
                adapter.notifyDataSetChanged();
                scrollListener.refresh();
                break;
            default:
                break;
        }
    }

}
