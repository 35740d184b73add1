/*
 * Shows a paged list of order notices. onCreateView wires up a ListView, a loading footer, a
 * scroll-driven paginator and pull-to-refresh, then starts the first load. Each page request built
 * in loadPage ends in responseCallback, which updates the paginator's state and appends results to
 * the list the adapter shares. A MentorListEvent arriving through EventBus empties the list and
 * reloads it. Registration happens at the end of view creation and is undone in onDestroyView.
 */
package cn.velvatra.taonao.modules.im.orderNotify;

import api.PagedResponse;

import network.ResponseConverter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import notice.OrderNoticeItem;

import app.api.MentorApi;
import app.event.MentorListEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;

public class OrderNotifyListFragment extends BaseFragment {
	public static final String KEY_ORDER = "key_order";
	public static final String KEY_TAG = "key_tag";
	public static final String KEY_URL = "key_url";
	@Bind(R.id.listView)
	ListView mListView;
	@Bind(R.id.pull_to_refresh_layout)
	SwipeRefreshLayout swipeRefresh;
	private OrderNotifyListAdapter adapter;
	private LoadingFooter footer;
	private LoadMoreScrollListener paginator;
	private ArrayList<OrderNoticeItem> items;
	String order;
	String tag;
	String url;

	/**
	 * onCreateView reads the arguments back, so they must be set before the fragment is attached.
	 * newInstanceWithUrl also stores the URL under KEY_URL.
	 */
	public static OrderNotifyListFragment newInstance(String order, String tag) {
		OrderNotifyListFragment o = new OrderNotifyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_ORDER, order);
		bundle.putString(KEY_TAG, tag);
		o.setArguments(bundle);
		return o;

	}

	public static OrderNotifyListFragment newInstanceWithUrl(String url,
			String order, String tag) {
		OrderNotifyListFragment o = new OrderNotifyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_URL, url);
		bundle.putString(KEY_ORDER, order);
		bundle.putString(KEY_TAG, tag);
		o.setArguments(bundle);
		return o;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.fragment_notify_message_listview_layout, container,
				false);
		ButterKnife.bind(this, root);
		setToolbarTitle("订单通知");
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			url = bundle.getString(KEY_URL);
			order = bundle.getString(KEY_ORDER);
			tag = bundle.getString(KEY_TAG);
		}
		// The same ArrayList goes to the adapter. Clearing it in the refresh listener or the event
		// handler therefore also empties the adapter's data.
		items = new ArrayList<OrderNoticeItem>();
		footer = new LoadingFooter(getActivity());
		// The footer also shows the callback's empty and maintenance messages.
		mListView.addFooterView(footer.getRootView());
		paginator = new LoadMoreScrollListener(this, footer);
		mListView.setOnScrollListener(paginator);
		adapter = new OrderNotifyListAdapter(getActivity(), items);
		mListView.setAdapter(adapter);
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Clears the list before reloading, so the first page is not appended to
						// old rows.
						items.clear();
						adapter.notifyDataSetChanged();
						paginator.refresh();
					}
				});
		paginator.refresh();
		EventBus.getDefault().register(this);
		return root;
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the view fields, which is why the callback checks swipeRefresh before
		// using it. A failure to unregister is swallowed.
		ButterKnife.unbind(this);
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {

		}
	}

	/**
	 * Every page result is appended to the list; a pull-to-refresh clears it first.
	 */
	ResponseCallback<PagedResponse<OrderNoticeItem>> responseCallback = new ResponseCallback<PagedResponse<OrderNoticeItem>>() {
		@Override
		public void onResponse(Response<PagedResponse<OrderNoticeItem>> response) {
			// A response can arrive after onDestroyView has nulled the view fields, hence the null
			// check.
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
			if (response == null) {
				footer.showContent("系统维护中");
			} else {
				// The end flag is set before the emptiness check, so an empty last page both stops
				// further loading and shows the empty message. Only a non-empty page advances the
				// paginator's page and clears its loading state before the items are appended.
				if (response.body().isLastPage()) {
					paginator.setTheEnd(true);
				}
				if (response.body().isEmpty()) {
					footer.showContent("还没有数据");
				} else {
					paginator.setPage(response.body().getPage());
					paginator.setLoading(false);
					ArrayList<OrderNoticeItem> list = response.body().getList();
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(Throwable e) {
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
			paginator.showError();
		}
	};

	@Override
    public void loadPage(int page) {
        HttpRequest<PagedResponse<OrderNoticeItem>> httpRequest = new HttpRequest<PagedResponse<OrderNoticeItem>>();
        httpRequest.setParser(new ResponseConverter());
        // Requests the given page from the notice-order endpoint, with 20 as the second argument;
        // the result arrives in responseCallback.
        httpRequest.setCall(httpRequest.create(MentorApi.class).getNoticeOrders(page, 20));
        httpRequest.setCallback(responseCallback);
        httpRequest.execute();
    }

	@Subscribe
	public void onEvent(MentorListEvent e) {
		final String action = e.getAction();
		switch (action) {
		// Only this action is handled: it stores the payload as url, empties the shared list and
		// restarts paging. Other actions are ignored.
		case "action_mentor_list_tag":
			url = e.getPayload();
			items.clear();
			adapter.notifyDataSetChanged();
			paginator.refresh();
			break;
		}
	}
}
