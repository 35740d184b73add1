/*
 * Shows a paged, pull-to-refresh list of mentors fetched from a url built from the arguments plus
 * order, seq and tag parameters. onCreateView reads the arguments and wires the list, adapter,
 * footer and scroll-driven page loader. It then registers for events and starts the first load.
 * Every loadPage request reports to one shared callback, which appends rows to modelList (also
 * held by the adapter) and updates the loader's page and end state. Pull-to-refresh and both
 * handled events restart the list the same way: clear the rows, notify the adapter, then refresh
 * the loader.
 */
package cn.velvatra.mentor.ui.list;

import api.PagedResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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

import retrofit2.Call;
import retrofit2.Response;

import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import app.event.MentorListEvent;
import network.ResponseConverter;
import app.api.MentorApi;

public class MentorPriceListFragment extends BaseFragment {

	@Bind(R.id.listView) ListView mListView;
	@Bind(R.id.pull_to_refresh_layout) SwipeRefreshLayout swipeRefresh;
	private MentorListAdapter adapter;
	/**
	 * Built with this fragment and the footer; the callback pushes the server's page number, the
	 * end flag and the loading flag into it.
	 */
	private LoadMoreScrollListener pageLoader;

	public static final String KEY_TAG = "key_tag";
	public static final String KEY_ORDER = "key_order";
	public static final String KEY_SEQ = "key_seq";
	public static final String KEY_URL = "key_url";

	String tag;//默认标签
	String order;//默认排序
	/**
	 * Assigned only by the price event; until then it is null and buildRequestUrl leaves out the
	 * seq parameter.
	 */
	String seq;//指定排序
	String url;


	/**
	 * The same list object is given to the adapter, so rows added or cleared here show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MentorListModel> modelList;
	private LoadingFooter loadingFooter;

	public static MentorPriceListFragment newInstance(String order,String seq, String tag) {
		MentorPriceListFragment fragment = new MentorPriceListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ORDER, order);
		args.putString(KEY_TAG, tag);
		fragment.setArguments(args);
		return fragment;
	}

	public static MentorPriceListFragment newInstanceWithUrl(String url,String order,String seq, String tag) {
		MentorPriceListFragment fragment = new MentorPriceListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		args.putString(KEY_ORDER, order);
		args.putString(KEY_TAG, tag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_frame_swiperefresh_listview_layout, container, false);
		ButterKnife.bind(this, view);

		// With no arguments, url, order and tag stay null.
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString(KEY_URL);
			order = args.getString(KEY_ORDER);
			tag = args.getString(KEY_TAG);
		}

		modelList = new ArrayList<>();

		loadingFooter = new LoadingFooter(getActivity());

		// The footer is added as a selectable item, so a tap on it reaches the click listener with
		// a position past the last row.
		mListView.addFooterView(loadingFooter.getRootView());

		pageLoader = new LoadMoreScrollListener(this,loadingFooter);
		mListView.setOnScrollListener(pageLoader);

		adapter = new MentorListAdapter(getActivity(),modelList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header views, so subtracting them gives the row index; the
				// range check drops taps on the footer, whose index is at or past
				// modelList.size().
				int index = position -mListView.getHeaderViewsCount();
				if (index < 0 || index >= modelList.size()) {
					return;
				}
				MentorListModel mentorListModel = adapter.getModel(index);
				Intent intent = new Intent(getActivity(), MentorServiceDetailActivity.class);
				intent.putExtra("key_url",mentorListModel.getDetailurl());
				startActivity(intent);
			}
		});

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Old rows are dropped first so the reloaded first page is not appended after
				// them.
				modelList.clear();
				adapter.notifyDataSetChanged();
				pageLoader.refresh();
			}
		});

		// Paired with the unregister in onDestroyView, so events reach the fragment only while it
		// has a view.
		EventBus.getDefault().register(this);
		pageLoader.refresh();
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
		// Any exception from unregistering is swallowed so the teardown still completes.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}


	/*************************************************************
	 	回调逻辑
	 *************************************************************/

	@Override
	public void loadPage(int page) {
		HttpRequest httpRequest;
		httpRequest = new HttpRequest();

		httpRequest.setParser(new ResponseConverter());

		MentorApi mentorApi = (MentorApi) httpRequest.create(MentorApi.class);
		// The url is rebuilt from the current fields on each call, so a value changed by an event
		// applies to the next page fetched.
		Call call = mentorApi.fetchMentorList(buildRequestUrl(order, seq, tag), page);


		//设置该请求
		httpRequest.setCall(call);
		//设置请求结果回调
		httpRequest.setCallback(requestCallback);
		//执行请求
		httpRequest.execute();
	}

	ResponseCallback<PagedResponse<MentorListModel>> requestCallback = new ResponseCallback<PagedResponse<MentorListModel>>() {
		@Override
		public void onResponse(Response<PagedResponse<MentorListModel>> response) {
			// The view binder nulls swipeRefresh on unbind, so a response that arrives after the
			// view is gone is ignored.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);

			if (response == null) {
				loadingFooter.showContent("系统维护中");
			} else {
				// The end flag is set before the emptiness test, so an empty last page still marks
				// the end.
				if(response.body().isLastPage()){
					pageLoader.setTheEnd(true);
				}
				if (response.body().isEmpty()) {
					loadingFooter.showContent("还没有数据");
				} else {
					// The loader records the page number the server reports and is reopened for
					// the next scroll-triggered load.
					pageLoader.setPage(response.body().getPage());
					pageLoader.setLoading(false);

					ArrayList<MentorListModel> itemList  = response.body().getList();

					// Rows are appended, so pages build up in order; only a refresh or an event
					// clears them.
					modelList.addAll(itemList);
					if(adapter ==null){
						adapter = new MentorListAdapter(getActivity(),modelList);
						mListView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		public void onFailure(Throwable t) {
			// A failure only stops the spinner; the footer, loader and rows stay as they were.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);
		}
	};

	/**
	 * Parameters are joined with '&' onto the url as given, with order always present and seq and
	 * tag only when non-empty; e.g. url "u?a=1", order "p", seq "", tag "t" gives
	 * "u?a=1&order=p&tag=t".
	 */
	public String buildRequestUrl(String order, String seq, String tag) {
		StringBuilder stringBuilder = new StringBuilder().append(url);
		stringBuilder.append("&order=" + order);
		stringBuilder.append(TextUtils.isEmpty(seq) ? "" : "&seq=" + seq);
		stringBuilder.append(TextUtils.isEmpty(tag) ? "" : "&tag=" + tag);
		return stringBuilder.toString();
	}
	/*************************************************************
	 响应EventBus
	 *************************************************************/

	@Subscribe
	public void onEvent(MentorListEvent event) {
		// The tag action replaces the whole base url with the payload, while the price action sets
		// seq; both then restart from an empty list, and other actions are ignored.
		switch (event.getAction()) {
			case "action_mentor_list_tag":
				this.url =  event.getPayload();
				modelList.clear();
				adapter.notifyDataSetChanged();
				pageLoader.refresh();
				break;
			case "action_mentor_list_price":
				this.seq =  event.getPayload();
				modelList.clear();
				adapter.notifyDataSetChanged();
				pageLoader.refresh();
				break;
		}
	}
}
