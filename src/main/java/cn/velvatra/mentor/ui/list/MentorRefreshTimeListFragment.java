/*
 * Shows a paged, pull-to-refresh mentor list whose requests carry order and tag parameters but
 * never seq. onCreateView reads the arguments, then attaches a footer and a scroll listener that
 * drives paging, and the adapter shares modelList with the response callback. It loads the first
 * page before registering for events. Each page request goes through loadPage into the single
 * requestCallback, which appends rows and updates the loader's page, end and loading state.
 * Pull-to-refresh and the tag event clear the rows and refresh the loader in the same order.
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

public class MentorRefreshTimeListFragment extends BaseFragment {

	@Bind(R.id.listView) ListView mListView;
	@Bind(R.id.pull_to_refresh_layout) SwipeRefreshLayout swipeRefresh;
	private MentorListAdapter adapter;
	/**
	 * Receives this fragment and the footer; the callback sets its page, end and loading state
	 * from each response.
	 */
	private LoadMoreScrollListener pageLoader;

	public static final String KEY_TAG = "key_tag";
	public static final String KEY_ORDER = "key_order";
	public static final String KEY_URL = "key_url";

	String tag;//默认标签
	String order;//默认排序
	String url;


	/**
	 * Shared with the adapter, so clearing or appending here is shown once notifyDataSetChanged
	 * runs.
	 */
	private ArrayList<MentorListModel> modelList;
	private LoadingFooter loadingFooter;

	public static MentorRefreshTimeListFragment newInstance(String order,String tag) {
		MentorRefreshTimeListFragment fragment = new MentorRefreshTimeListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ORDER, order);
		args.putString(KEY_TAG, tag);
		fragment.setArguments(args);
		return fragment;
	}

	public static MentorRefreshTimeListFragment newInstanceWithUrl(String url,String order, String tag) {
		MentorRefreshTimeListFragment fragment = new MentorRefreshTimeListFragment();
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

		// Missing arguments leave url, order and tag null.
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString(KEY_URL);
			order = args.getString(KEY_ORDER);
			tag = args.getString(KEY_TAG);
		}

		modelList = new ArrayList<>();

		loadingFooter = new LoadingFooter(getActivity());

		// Passing false as isSelectable keeps footer taps from reaching the item click listener.
		mListView.addFooterView(loadingFooter.getRootView(), null, false);

		pageLoader = new LoadMoreScrollListener(this,loadingFooter);
		mListView.setOnScrollListener(pageLoader);

		adapter = new MentorListAdapter(getActivity(),modelList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header views, so subtracting their count maps the tap to an
				// index into the adapter's rows.
				MentorListModel mentorListModel = adapter.getModel(position -mListView.getHeaderViewsCount());
				Intent intent = new Intent(getActivity(), MentorServiceDetailActivity.class);
				intent.putExtra("key_url",mentorListModel.getDetailurl());
				startActivity(intent);
			}
		});

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Rows are cleared before the reload so the first page is not appended after the
				// old content.
				modelList.clear();
				adapter.notifyDataSetChanged();
				pageLoader.refresh();
			}
		});

		// The first load starts before EventBus registration, so an event posted in between is not
		// received.
		pageLoader.refresh();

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
		// An exception from unregistering is swallowed so the teardown still completes.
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
		// An empty seq makes buildRequestUrl leave that parameter out, so requests carry only
		// order and tag.
		Call call = mentorApi.fetchMentorList(buildRequestUrl(order,"", tag),page);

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
			// The view binder sets swipeRefresh to null on unbind, which makes late responses
			// return early here.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);

			if (response == null) {
				loadingFooter.showContent("系统维护中");
			} else {
				// Checked before the emptiness test, so an empty final page still marks the end of
				// paging.
				if(response.body().isLastPage()){
					pageLoader.setTheEnd(true);
				}
				if (response.body().isEmpty()) {
					loadingFooter.showContent("还没有数据");
				} else {
					// The server's reported page number is stored and the loader is reopened for
					// the next scroll-triggered load.
					pageLoader.setPage(response.body().getPage());
					pageLoader.setLoading(false);

					ArrayList<MentorListModel> itemList  = response.body().getList();

					// Rows are appended, so pages build up until a refresh or the tag event clears
					// them.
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
			// On failure only the spinner stops; rows, footer and loader state are unchanged.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);
		}
	};

	/**
	 * Each non-empty value is appended after '&' onto the url as given; e.g. url "u?a=1", order
	 * "p", seq "", tag "t" yields "u?a=1&order=p&tag=t".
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
		// Only the tag action is handled: it swaps the base url for the payload and reloads from
		// an empty list, and any other action is ignored.
		switch (event.getAction()) {
			case "action_mentor_list_tag":
				this.url =  event.getPayload();
				modelList.clear();
				adapter.notifyDataSetChanged();
				pageLoader.refresh();
				break;
		}
	}

}
