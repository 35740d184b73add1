/*
 * Shows a paged, endlessly scrolling list of mentors fetched from a URL passed in the fragment
 * arguments. EndlessScrollListener drives paging by calling loadPage with a page number. The
 * shared callback then appends the returned models to items, refreshes the adapter, and tells the
 * listener the page, that loading finished, and whether more pages exist. The first load and
 * pull-to-refresh both go through scrollListener.refresh. Tapping a mentor opens
 * MentorDetailActivity with that mentor's detail URL.
 */
package cn.velvatra.mentor.ui;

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

import parser.ListJsonParser;

import retrofit2.Response;

import youmi.BaseFragment;

public class MentorListFragment extends BaseFragment implements EndlessScrollListener.OnLoadMoreListener {
	public static final String urlKey = "key_url";
	public static final String titleKey = "key_title";

	/**
	 * Only the URL is stored, so for fragments made here the title read in onCreateView stays null
	 * and no toolbar title is set.
	 */
	public static MentorListFragment newInstance(String url) {
		MentorListFragment fragment = new MentorListFragment();
		Bundle args = new Bundle();
		args.putString(urlKey, url);
		fragment.setArguments(args);
		return fragment;
	}

	String url;
	String title;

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
			url = bundle.getString(urlKey);
			title = bundle.getString(titleKey);
		}
		if (!TextUtils.isEmpty(title)) {
			setToolbarTitle((CharSequence) title);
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
				// Positions count header views, so subtracting them gives the index into items.
				// Anything at or past items.size() is the loading footer: with no headers and ten
				// items, position 10 is ignored.
				if (position - mListView.getHeaderViewsCount() >= items.size()) {
					return;
				}
				MentorListModel model = adapter.getModel(position - mListView.getHeaderViewsCount());
				Intent intent = new Intent(getActivity(), MentorDetailActivity.class);
				intent.putExtra(urlKey, model.getDetailurl());
				startActivity(intent);
			}
		});
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing first keeps the reloaded first page from being appended after the old
				// rows.
				items.clear();
				adapter.notifyDataSetChanged();
				scrollListener.refresh();
			}
		});
		scrollListener.refresh();
		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	HttpCallback<PagedResponse<MentorListModel>> callback = new HttpCallback<PagedResponse<MentorListModel>>() {
		@Override
		public void onSuccess(Response<PagedResponse<MentorListModel>> response) {
			// A null swipeRefresh means the view was unbound, so the response is dropped.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);

			if (response == null) {
				footer.showContent("系统维护中");
				return;
			}
			// On an empty last page, showTheEnd is followed by showContent with the no-data text.
			if (response.body().isLastPage()) {
				footer.showTheEnd();
				scrollListener.setNoMore(true);
			}

			// 无数据
			if (response.body().isEmpty()) {
				footer.showContent((CharSequence) "还没有数据");
			} else {
				// Only a non-empty page advances the listener's page and clears its loading flag;
				// an empty response leaves both as they were.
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
			// On failure only the spinner stops; the footer, items and scroll listener keep their
			// state.
			if (swipeRefresh == null) {
				return;
			}
			swipeRefresh.setRefreshing(false);
		}
	};

	@Override
	public void loadPage(int page) {
		// Each call builds a fresh request for the stored url and the given page, answered through
		// the shared callback.
		HttpRequest<PagedResponse<MentorListModel>> request = new HttpRequest<PagedResponse<MentorListModel>>();
		request.setParser(new ListJsonParser());
		request.setCall(request.create(MentorApi.class).fetchMentorList(url, page));
		request.setCallback(callback);
		request.execute();
	}

}
