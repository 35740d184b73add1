/*
 * Builds a mentor home screen: a ListView whose header holds an auto-scrolling image pager and a
 * tag grid, and whose body is a paged list of recommended mentors with a load-more footer. Three
 * separate requests fill three lists (lunboList, tagList, list). Each request has its own callback
 * field, which appends to its list and notifies the adapter for that list. Pull-to-refresh clears
 * all three lists, resets paging and reissues the requests, while recommended pages are fetched
 * through loadPage. A non-cancelable loading dialog is shown at startup and on refresh and is
 * dismissed from the recommended-list callback.
 */
package cn.velvatra.mentor.ui;

import api.ListResponse;
import api.PagedResponse;

import network.BasicParams;
import network.ResponseConverter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.api.MentorApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.LoadMoreScrollListener;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.mentor.adapters.BannerAdapter;
import cn.velvatra.mentor.adapters.IndexTagAdapter;
import cn.velvatra.mentor.adapters.MentorRecommendListAdapter;
import cn.velvatra.mentor.models.LunboModel;
import cn.velvatra.mentor.models.MentorRecommendListModel;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.mentor.ui.list.MentorListContainerActivity;
import cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity;
import cn.velvatra.mentor.view.AutoViewPager;
import cn.velvatra.mentor.view.CirclePageIndicator;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import youmi.BaseFragment;
import youmi.views.AtMostGridView;

import java.util.ArrayList;

import retrofit2.Response;

public class MentorHomeFragment extends BaseFragment {
    @Bind(R.id.listView)
    ListView mListView;
    /**
     * Blocking loading overlay built by initLoadingDialog; it must exist before onCreateView calls
     * show on it.
     */
    DialogPlus dialog;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Backing list for mentorListAdapter; callbacks append to it and the refresh handler clears
     * it, so it holds every page loaded since the last refresh.
     */
    private ArrayList<MentorRecommendListModel> list;
    private MentorRecommendListAdapter mentorListAdapter;
    private LoadingFooter loadingFooter;
    private LoadMoreScrollListener scrollListener;
    /**
     * Handles each page of recommended mentors requested by loadPage. It reads the fragment's
     * fields at call time, so a response that arrives after onDestroyView finds swipeRefresh null
     * (ButterKnife.unbind clears it) and returns before touching any view.
     */
    ResponseCallback<PagedResponse<MentorRecommendListModel>> callback = new ResponseCallback<PagedResponse<MentorRecommendListModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorRecommendListModel>> response) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            // A null response is reported in the footer with a maintenance message and leaves the
            // list as it is.
            if (response == null) {
                loadingFooter.showContent("系统维护中");
            } else {
                //记住，先检测是否是最后一页再变更page状态！
                if (response.body().isLastPage()) {
                    scrollListener.setTheEnd(true);
                }
                // An empty page only shows a no-data message in the footer; the page number and
                // the loading flag are updated only for non-empty pages.
                if (response.body().isEmpty()) {
                    loadingFooter.showContent("还没有数据");
                } else {
                    scrollListener.setPage(response.body().getPage());
                    scrollListener.setLoading(false);
                    ArrayList<MentorRecommendListModel> newModels = response.body().getList();//响应回来的数据
                    // Appending keeps earlier pages, e.g. after two pages of 10 items the list
                    // holds 20 rows; an existing adapter is notified rather than replaced.
                    list.addAll(newModels);//负责添加新的数据
                    if (mentorListAdapter == null) {
                        mentorListAdapter = new MentorRecommendListAdapter(getActivity(), list);
                        mListView.setAdapter(mentorListAdapter);
                    } else {
                        mentorListAdapter.notifyDataSetChanged();
                    }
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }

        // A failed request only stops the spinner and closes the dialog; the footer and paging
        // state stay unchanged.
        @Override
        public void onFailure(Throwable t) {
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mentor_home, container, false);
        // Binding must happen before any use of mListView or swipeRefresh below.
        ButterKnife.bind(this, view);
        // The header is inflated without a parent because addHeaderView attaches it to the list
        // later.
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mentor_home_gallery, null);
        // Creates dialog, which both the refresh handler and the show call at the end of this
        // method rely on.
        initLoadingDialog();
        // The lists and the banner and tag adapters are created before any request is issued,
        // because the callbacks append to these lists.
        list = new ArrayList<>();
        lunboList = new ArrayList<>();
        lunboAdapter = new BannerAdapter(getActivity(), lunboList);
        tagList = new ArrayList<>();
        tagAdapter = new IndexTagAdapter(tagList);
        gridView = (AtMostGridView) headerView.findViewById(R.id.grid_view);
        viewPager = (AutoViewPager) headerView.findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
        lunboTitle = (TextView) headerView.findViewById(R.id.lunbo_title);
        gridView.setAdapter(tagAdapter);
        ViewGroup.LayoutParams viewPagerLayoutParams = viewPager.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(getActivity());
        viewPagerLayoutParams.width = width;
        // Pager height is two fifths of the screen width, e.g. a 1080 px wide screen gives 1080 *
        // 2 / 5 = 432 px; integer division rounds down.
        viewPagerLayoutParams.height = viewPagerLayoutParams.width * 2 / 5;
        viewPager.setLayoutParams(viewPagerLayoutParams);
        viewPager.setAdapter(lunboAdapter);
        // The indicator follows the pager's pages; lunboCallback attaches it again once data
        // arrives.
        indicator.setViewPager(viewPager);
        viewPager.setStopScrollWhenTouch(true);
        //页脚上拉加载更多设置
        loadingFooter = new LoadingFooter(getActivity());
        // Header and footer are added as non-selectable and before setAdapter, an order that older
        // ListView versions require. The header shifts item positions by one, which the item click
        // handler undoes.
        mListView.addHeaderView(headerView, null, false);
        mListView.addFooterView(loadingFooter.getRootView(), null, false);
        // No line in this class calls loadPage; the scroll listener, built with this fragment and
        // the footer, holds the paging state that the callback updates.
        scrollListener = new LoadMoreScrollListener(this, loadingFooter);
        mListView.setOnScrollListener(scrollListener);
        //装入初始列表数据
        mentorListAdapter = new MentorRecommendListAdapter(getActivity(), list);
        mListView.setAdapter(mentorListAdapter);
        // While a finger drags the pager, pull-to-refresh is disabled so a sideways swipe is not
        // taken as a refresh, and UP or CANCEL enables it again. Returning false leaves the event
        // to the pager itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefresh.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        swipeRefresh.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefresh.setEnabled(true);
                }
                return false;
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every callback appends with addAll, so all lists are cleared and their adapters
                // notified before reloading; without this step each refresh would duplicate rows.
                dialog.show();
                lunboList.clear();
                list.clear();
                tagList.clear();
                lunboAdapter.notifyDataSetChanged();
                mentorListAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataSetChanged();
                // Resets the scroll listener's paging for the recommended list; the banner and tag
                // requests are reissued directly below.
                scrollListener.refresh();
                //重新加载数据
                loadLunbo();
                loadTags();
            }
        });
        // The initial requests mirror the refresh handler, minus the clearing step, since the
        // lists are still new.
        loadLunbo();
        loadTags();
        scrollListener.refresh();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, so with one header, position 1 maps to model 0.
                MentorRecommendListModel model = mentorListAdapter.getModel(position - mListView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), MentorServiceDetailActivity.class);
                intent.putExtra("key_url", model.getDetailurl());
                startActivity(intent);
            }
        });
        dialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so its position indexes the tag list directly.
                MentorTagModel model = tagAdapter.getTagModel(position);
                Intent intent = new Intent(getActivity(), MentorListContainerActivity.class);
                intent.putExtra("key_url", model.getDetailurl());
                intent.putExtra("key_title", model.getName());
                startActivity(intent);
            }
        });
        return view;
    }

    private AutoViewPager viewPager;
    private ArrayList<LunboModel> lunboList;
    private BannerAdapter lunboAdapter;
    private CirclePageIndicator indicator;

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll is started here and stopped in onPause, so the pager does not cycle while
        // the fragment is not resumed.
        viewPager.startAutoScroll(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mListView and swipeRefresh to null; callback checks swipeRefresh for this
        // so it can ignore late responses.
        ButterKnife.unbind(this);
    }

    @Override
    public void loadPage(int page) {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(((MentorApi) request.create(MentorApi.class)).getRecommendedMentors(page));
        request.setCallback(callback);
        request.execute();
    }

    private void loadLunbo() {
        // Uses BasicParams as the parser, unlike the ResponseConverter used by the other two
        // requests.
        HttpRequest request = new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).getLunboList());
        request.setCallback(lunboCallback);
        request.execute();
    }

    /**
     * Appends banner items and sets up the pager each time a non-null response arrives, including
     * after a refresh; a null response changes nothing.
     */
    ResponseCallback<ListResponse<LunboModel>> lunboCallback = new ResponseCallback<ListResponse<LunboModel>>() {
        @Override
        public void onResponse(Response<ListResponse<LunboModel>> response) {
            if (response != null) {
                ArrayList<LunboModel> models = response.body().getList();
                lunboList.addAll(models);
                if (lunboAdapter == null) {
                    lunboAdapter = new BannerAdapter(getActivity(), lunboList);
                    viewPager.setAdapter(lunboAdapter);
                } else {
                    lunboAdapter.notifyDataSetChanged();
                }
                // Attaching the indicator again lets it pick up the new page count after the
                // adapter changed.
                indicator.setViewPager(viewPager);
                viewPager.setInterval(5000);
                viewPager.setSlideBorderMode(0);
                viewPager.setAnimation(new AlphaAnimation(1, 0.2f));
                viewPager.startAutoScroll(5000);
                // With zero or one banner there is nothing to page between, so the dots are
                // hidden.
                if (lunboList.size() < 2) {
                    indicator.setVisibility(View.GONE);
                }
                lunboTitle.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailure(Throwable t) {
            // Shows the failure message as a toast; the loading dialog is closed by callback, not
            // by this one.
            ToastUtils.show(getActivity(), t.getMessage());
        }
    };

    private void initLoadingDialog() {
        // Builds a centered, transparent, non-cancelable DialogPlus, so touches outside cannot
        // close it. The attached listeners do nothing, and the only dismiss calls in this class
        // are in callback.
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(holder).setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent).setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                    }
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {

                    }
                }).setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {

                    }
                }).create();
    }

    /**
     * The header's tag grid, its adapter and its backing list, all set up in onCreateView from the
     * header layout; lunboTitle is made visible once banner data arrives.
     */
    AtMostGridView gridView;
    IndexTagAdapter tagAdapter;
    ArrayList<MentorTagModel> tagList;
    TextView lunboTitle;

    /**
     * Fetches the tag entries for the header grid; tagCallback receives the result.
     */
    private void loadTags() {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(((MentorApi) request.create(MentorApi.class)).getIndexTags());
        request.setCallback(tagCallback);
        request.execute();
    }

    ResponseCallback<PagedResponse<MentorTagModel>> tagCallback = new ResponseCallback<PagedResponse<MentorTagModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorTagModel>> response) {
            // Unlike the other callbacks, this one also requires an HTTP success status, and only
            // then is the grid shown and filled.
            if (response != null && response.isSuccessful()) {
                gridView.setVisibility(View.VISIBLE);
                tagList.addAll(response.body().getList());
                if (tagAdapter == null) {
                    tagAdapter = new IndexTagAdapter(tagList);
                    gridView.setAdapter(tagAdapter);
                } else {
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {

        }
    };


}
