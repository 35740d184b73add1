/*
 * Shows an endlessly scrolling mentor list whose address is rebuilt on every page load from the
 * order and tag values. Pull-to-refresh and tap-to-open-detail work as in the plain mentor list.
 * While its view exists, the fragment is also registered with the default EventBus. A tag-change
 * event replaces tag, clears the list and restarts paging, so the next loadPage carries the new
 * tag. The items list, adapter, scroll listener and tag field are shared across these paths.
 */
package cn.velvatra.mentor.ui.list;

import api.PagedResponse;

import app.event.MentorListEvent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.api.MentorApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.EndlessScrollListener;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.mentor.adapters.MentorListAdapter;
import cn.velvatra.mentor.models.MentorListModel;
import cn.velvatra.mentor.ui.meet.MentorDetailActivity;
import cn.velvatra.taonao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import parser.ListJsonParser;

import retrofit2.Response;

import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;

public class MentorHasmeetListFragment extends BaseFragment implements EndlessScrollListener.OnLoadMoreListener {
	public static final String orderKey = "key_order";
	public static final String tagKey = "key_tag";

	public static MentorHasmeetListFragment newInstance(String order, String tag) {
		MentorHasmeetListFragment fragment = new MentorHasmeetListFragment();
		Bundle args = new Bundle();
		args.putString(orderKey, order);
		args.putString(tagKey, tag);
		fragment.setArguments(args);
		return fragment;
	}

	String order;
	String tag;

	@Bind(R.id.listView)
	ListView mListView;
	@Bind(R.id.pull_to_refresh_layout)
	SwipeRefreshLayout swipeRefresh;

	private ArrayList<MentorListModel> items;
	private MentorListAdapter adapter;
	private LoadingFooter footer;
	// 无限加载
	private EndlessScrollListener scrollListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_frame_swiperefresh_listview_layout, container, false);
		ButterKnife.bind(this, view);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments both values stay null, and buildUrl then writes the text null for
			// order.
			order = bundle.getString(orderKey);
			tag = bundle.getString(tagKey);
		}

		items = new ArrayList<>();
		// 初始化加载状态
		footer = new LoadingFooter(getActivity());
		// 添加加载状态的Footer
		mListView.addFooterView(footer.getRootView());
		scrollListener = new EndlessScrollListener(this, footer);
		// 设置ScrollListener
		mListView.setOnScrollListener(scrollListener);

		adapter = new MentorListAdapter(getActivity(), items);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Subtracting the header count maps positions to items; positions at or past
				// items.size() belong to the footer and are ignored.
				if (position - mListView.getHeaderViewsCount() >= items.size()) {
					return;
				}
				MentorListModel model = adapter.getModel(position - mListView.getHeaderViewsCount());
				Intent intent = new Intent(getActivity(), MentorDetailActivity.class);
				// The literal key is the same string as MentorListFragment.urlKey.
				intent.putExtra("key_url", model.getDetailurl());
				startActivity(intent);
			}
		});
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				items.clear();
				adapter.notifyDataSetChanged();
				scrollListener.refresh();
			}
		});
		scrollListener.refresh();
		// Registration is paired with the unregister in onDestroyView, so events arrive only while
		// the list views are bound.
		EventBus.getDefault().register(this);
		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		try {
			// Any exception from unregister is swallowed so that view teardown still completes.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	HttpCallback<PagedResponse<MentorListModel>> callback = new HttpCallback<PagedResponse<MentorListModel>>() {
		@Override
		public void onSuccess(Response<PagedResponse<MentorListModel>> response) {
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);

			if (response == null) {
				footer.showContent("系统维护中");
				return;
			}
			// Here the last page only stops further loads; the footer is not switched to an end
			// marker.
			if (response.body().isLastPage()) {
				scrollListener.setNoMore(true);
			}

			// 无数据
			if (response.body().isEmpty()) {
				footer.showContent((CharSequence) "还没有数据");
			} else {
				// Only a non-empty page updates the listener's page and clears its loading flag.
				scrollListener.setPage(response.body().getPage());
				scrollListener.setLoading(false);
				// 加载成功
				ArrayList<MentorListModel> list = response.body().getList();
				items.addAll(list);
				if (adapter == null) {
					adapter = new MentorListAdapter(getActivity(), items);
					mListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}

		}

		@Override
		public void onFailure(Throwable t) {
			if (swipeRefresh == null) {
				return;
			}
			// On failure only the spinner stops; the list and paging state stay as they were.
			swipeRefresh.setRefreshing(false);
		}
	};

	@Override
	public void loadPage(int page) {
		HttpRequest<PagedResponse<MentorListModel>> request = new HttpRequest<PagedResponse<MentorListModel>>();
		request.setParser(new ListJsonParser());
		// seq is always passed empty, and tag is read afresh on every call, so a tag set by
		// onEvent applies to the next page.
		request.setCall(request.create(MentorApi.class).fetchMentorList(buildUrl(order, "", tag), page));
		request.setCallback(callback);
		request.execute();
	}

	// 拼接列表地址，seq、tag 为空时不拼接
	public String buildUrl(String order, String seq, String tag) {
		// Each optional part is appended only when non-empty. Order hot, an empty seq and tag x
		// give the base address plus ?order=hot&tag=x, while an empty tag gives just ?order=hot.
		return "http://api.tutor.example/tutor/listApi?order=" + order + (TextUtils.isEmpty(seq) ? "" : "&seq="+seq)
				+ (TextUtils.isEmpty(tag) ? "" : "&tag=" + tag);
	}

	@Subscribe
	public void onEvent(MentorListEvent event) {
		// Only the tag action is handled; every other action is ignored.
		switch (event.getAction()) {
			case "action_mentor_list_tag":
				// The payload becomes the new tag, and clearing items before refresh keeps rows
				// for the old tag from mixing with rows for the new one.
				tag = event.getPayload();
				items.clear();
				adapter.notifyDataSetChanged();
				scrollListener.refresh();
				break;
			default:
				break;
		}
	}

}
