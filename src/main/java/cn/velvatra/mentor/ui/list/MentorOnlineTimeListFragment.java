/*
 * Shows a paged mentor list whose URL, order key and tag come from the fragment arguments. A
 * LoadMoreScrollListener tracks the page, loading and end state, and loadPage builds each request.
 * Each response appends to models, a list shared with the adapter. Pull-to-refresh and a tag event
 * both clear models and restart through the scroll loader, and the tag event also swaps in a new
 * base URL. Tapping a row opens the detail screen with that row's detail URL.
 */
package cn.velvatra.mentor.ui.list;

import api.PagedResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.mentor.adapters.MentorListAdapter;
import cn.velvatra.mentor.models.MentorListModel;
import cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.event.MentorListEvent;
import network.ResponseConverter;
import app.api.MentorApi;
import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;

public class MentorOnlineTimeListFragment extends BaseFragment {
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_TAG = "key_tag";
    public static final String KEY_URL = "key_url";
    @Bind(R.id.listView)
    ListView mListView;

    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    String url;
    String order;
    String tag;
    private MentorListAdapter listAdapter;
    private LoadingFooter loadingFooter;
    private LoadMoreScrollListener scrollLoader;
    private ArrayList<MentorListModel> models;

    /**
     * Sets only the order and the tag. The url field stays unset until a tag event supplies one.
     */
    public static MentorOnlineTimeListFragment createByOrderTag(String order, String tag) {
        MentorOnlineTimeListFragment fragment = new MentorOnlineTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MentorOnlineTimeListFragment createByUrlOrderTag(String url, String order, String tag) {
        MentorOnlineTimeListFragment fragment = new MentorOnlineTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_ORDER, order);
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frame_swiperefresh_listview_layout, container, false);
        ButterKnife.bind(this, v);

        // Arguments are read on each view creation. Without arguments, url, order and tag all stay
        // null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString(KEY_URL);
            order = bundle.getString(KEY_ORDER);
            tag = bundle.getString(KEY_TAG);
        }

        models = new ArrayList<>();
        loadingFooter = new LoadingFooter(getActivity());
        mListView.addFooterView(loadingFooter.getRootView());
        // The listener gets this fragment and the footer. The response callback later updates its
        // page, loading flag and end flag.
        scrollLoader = new LoadMoreScrollListener(this, loadingFooter);
        mListView.setOnScrollListener(scrollLoader);
        listAdapter = new MentorListAdapter(getActivity(), models);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转@详情
                int index = position - mListView.getHeaderViewsCount();
                if (index < 0 || index >= models.size()) {
                    return;
                }
                MentorListModel model = listAdapter.getModel(index);
                Intent intent = new Intent(getActivity(), MentorServiceDetailActivity.class);
                intent.putExtra("key_url", model.getDetailurl());
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before refresh removes the old rows at once instead of
                // leaving them until new data arrives.
                models.clear();
                listAdapter.notifyDataSetChanged();
                scrollLoader.refresh();
            }
        });
        // Each view creation starts a fresh first load.
        scrollLoader.refresh();
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the URL from the current base URL, order and tag with an empty seq, and passes the
     * page number as a separate argument. The logged URL is the same value.
     */
    @Override
    public void loadPage(int page) {
        HttpRequest<PagedResponse<MentorListModel>> req = new HttpRequest<PagedResponse<MentorListModel>>();
        req.setParser(new ResponseConverter());
        MentorApi api = req.create(MentorApi.class);
        Log.e("url", buildUrl(order, "", tag));
        req.setCall(api.fetchMentorList(buildUrl(order, "", tag), page));
        req.setCallback(listCallback);
        req.execute();
    }

    /**
     * A null swipeRefresh means the views were unbound, so late responses are dropped. A null
     * response shows a maintenance message. A last-page body marks the end, an empty body shows a
     * no-data message, and any other body updates the page, clears the loading flag and appends
     * its rows.
     */
    ResponseCallback<PagedResponse<MentorListModel>> listCallback = new ResponseCallback<PagedResponse<MentorListModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorListModel>> response) {
            if (null == swipeRefresh) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            if (null == response) {
                loadingFooter.showContent("系统维护中");
            } else {
                if (response.body().isLastPage()) {
                    scrollLoader.setTheEnd(true);
                }
                if (response.body().isEmpty()) {
                    loadingFooter.showContent("还没有数据");
                } else {
                    scrollLoader.setPage(response.body().getPage());
                    scrollLoader.setLoading(false);
                    ArrayList<MentorListModel> list = response.body().getList();
                    models.addAll(list);
                    // Rebuilds the adapter if it is missing, otherwise just refreshes the existing
                    // one.
                    if (null == listAdapter) {
                        listAdapter = new MentorListAdapter(getActivity(), models);
                        mListView.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (null == swipeRefresh) {
                return;
            }
            swipeRefresh.setRefreshing(false);
        }
    };

    /**
     * A tag event replaces the base URL with its payload, then clears the list and reloads. Price
     * actions fall through to default and are ignored.
     */
    @Subscribe
    public void onEvent(MentorListEvent action) {
        switch (action.getAction()) {
            case "action_mentor_list_tag":
                url = action.getPayload();
                models.clear();
                listAdapter.notifyDataSetChanged();
                scrollLoader.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the order, and also seq and tag when they are non-empty, to the base URL as given.
     * For example, "u?a=1" with order "onlinetime" and empty seq and tag gives
     * "u?a=1&order=onlinetime".
     */
    public String buildUrl(String order, String seq, String tag) {
        return url + "&order=" + order
                + (TextUtils.isEmpty(seq) ? "" : "&seq=" + seq)
                + (TextUtils.isEmpty(tag) ? "" : "&tag=" + tag);
    }
}
