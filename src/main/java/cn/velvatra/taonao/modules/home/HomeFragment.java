/*
 * Builds the home screen. onCreateView inflates the layout and wires one list header holding a
 * banner pager, a tag grid, a live pager and four subject tiles. It then fires independent
 * requests for each section and for ads and company info. Each request is an HttpRequest built
 * from a MentorApi call. Its callback field writes the result into the lists and views that the
 * header and list adapter share with the rest of the fragment. Pull-to-refresh clears those lists
 * and requests the sections again. loadPage implements the load-more callback given to the
 * EndlessScrollListener, and the expert callback appends each page and feeds the paging state back
 * to that listener.
 */
package cn.velvatra.taonao.modules.home;

import api.ApiResponse;
import api.ListResponse;
import api.PagedResponse;

import app.api.MentorApi;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import network.BasicParams;
import network.CompanyParams;
import network.ResponseConverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.EndlessScrollListener;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.HomeLoadingFooter;
import cn.velvatra.mentor.models.LunboModel;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.mentor.view.AutoViewPager;
import cn.velvatra.mentor.view.CirclePageIndicator;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.ad.AdActivity;
import cn.velvatra.taonao.modules.ad.model.AdModel;
import cn.velvatra.taonao.modules.classify.AllCategoryFragment;
import cn.velvatra.taonao.modules.classify.CategoryActivity;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.home.adapter.BannerPagerAdapter;
import cn.velvatra.taonao.modules.home.adapter.ListViewAdapter;
import cn.velvatra.taonao.modules.home.adapter.LivingPagerAdapter;
import cn.velvatra.taonao.modules.home.adapter.MentorTagAdapter;
import cn.velvatra.taonao.modules.home.model.CompanyModel;
import cn.velvatra.taonao.modules.home.model.ExpertModel;
import cn.velvatra.taonao.modules.home.model.HomeItem;
import cn.velvatra.taonao.modules.home.model.LiveItem;
import cn.velvatra.taonao.modules.newsubject.SubjectActivity;
import cn.velvatra.taonao.modules.search.SearchActivity;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;
import youmi.views.AtMostGridView;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment implements EndlessScrollListener.OnLoadMoreListener{

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.search_title)
    DrawableCenterTextView search_title; // 搜索框

    //banner部分
    private BannerPagerAdapter bannerAdapter;
    /**
     * Both views come from the header view. Auto-scroll runs only between onResume and onPause,
     * and it restarts after each banner response.
     */
    private AutoViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    /**
     * Handed to BannerPagerAdapter. It is cleared on refresh and grown with addAll by
     * lunboCallback, which then notifies the adapter.
     */
    private ArrayList<LunboModel> lunboModels;

    //mentor部分
    private ArrayList<MentorTagModel> mentorTags;
    /**
     * The grid is set visible only by a successful tag response.
     */
    private AtMostGridView mentorGrid;
    private MentorTagAdapter mentorTagAdapter;

    //正在直播部分
    private TextView livingTitle;
    private LivingPagerAdapter livingAdapter;
    private ViewPager livingPager;
    /**
     * Given to LivingPagerAdapter and cleared on refresh, but liveCallback passes new items to the
     * adapter through setItems instead of filling this list.
     */
    private ArrayList<LiveItem> liveItems;

    //精品推荐部分
    private View recommendView;
    private TextView recommendTitle;
    /**
     * Null until the first subject response, which replaces the reference with the response list.
     * The four tile click handlers read it at indexes 0 to 3.
     */
    private ArrayList<HomeItem> subjectItems;
    private SimpleDraweeView subjectFirst;
    private SimpleDraweeView subjectSecond;
    private SimpleDraweeView subjectThird;
    private SimpleDraweeView subjectFourth;

    //达人推荐部分
    private ArrayList<ExpertModel> expertItems;
    /**
     * Expert rows grow by appendItems in expertCallback, and single rows are updated through
     * updateItem in onEvent.
     */
    private ListViewAdapter listAdapter;
    /**
     * Receives setPage, setLoading and setNoMore from expertCallback after each expert response.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Home screen: a list of recommended experts with one non-selectable header holding the
     * banner, tag grid, live pager and four recommended subject tiles. Paging of the expert list
     * is driven by the scroll listener calling onLoadPage.
     */
    private HomeLoadingFooter loadingFooter;

    //loading
    private DialogPlus dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @Bind fields, so it has to run before swipeRefresh, search_title and mListView
        // are used below.
        ButterKnife.bind(this, view);

        // The loading dialog is shown before any request starts. Only the expert callback
        // dismisses it, once a response or a failure arrives.
        initLoadingDialog();
        dialog.show();

        //分布业务逻辑处理
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first stops the banner and tag callbacks, which append with addAll,
                // from duplicating entries. The null checks matter for subjectItems, which stays
                // null until a subject response arrives. Ads and company info are not requested
                // again on refresh.
                if (lunboModels != null) lunboModels.clear();
                if (mentorTags != null) mentorTags.clear();
                if (liveItems != null) liveItems.clear();
                if (subjectItems != null) subjectItems.clear();
                if (expertItems != null) expertItems.clear();
                loadLunbo();
                loadMentorTags();
                // Resetting the scroll listener restarts expert paging.
                scrollListener.refresh();
                loadLiveList();
                loadHomeList();
            }
        });

        // Inflated without a parent because addHeaderView attaches it to the list later. Every
        // section view below is looked up inside it.
        View headerView = inflater.inflate(R.layout.fragment_home_header, null);

        //标题搜索框
        search_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        //轮播部分
        lunboModels = new ArrayList<>();
        bannerAdapter = new BannerPagerAdapter(getActivity(), lunboModels);
        bannerPager = (AutoViewPager) headerView.findViewById(R.id.view_pager);
        bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
        // The banner spans the screen width with height width*17/32. For example, a 1080 px wide
        // screen gives 18360/32 = 573 after integer division.
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = params.width * 17 / 32;
        bannerPager.setLayoutParams(params);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
        bannerPager.setStopScrollWhenTouch(true);
        // While a finger drags the banner, pull-to-refresh is switched off so the horizontal swipe
        // is not taken as a refresh. It is switched back on when the touch ends or is cancelled.
        // Returning false leaves the event to the pager's own handling.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefresh.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefresh.setEnabled(false);
                        break;
                }
                return false;
            }
        });

        //grid item
        mentorTags = new ArrayList<>();
        mentorTagAdapter = new MentorTagAdapter(getActivity(), mentorTags);
        mentorGrid = (AtMostGridView) headerView.findViewById(R.id.grid_view);
        mentorGrid.setAdapter(mentorTagAdapter);
        mentorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when ClickUtils.isValidClick() returns true. A tag with
                // id 0 opens AllCategoryFragment inside ContainerActivity. Any other tag opens
                // CategoryActivity with its detail URL, its name and its id converted to a string.
                if (ClickUtils.isValidClick()) {
                    MentorTagModel model = mentorTagAdapter.getMentorTag(position);
                    if (model.getTagid() == 0) {
                        Intent intent = new Intent(getActivity(), ContainerActivity.class);
                        intent.putExtra("key.fragmentClass", AllCategoryFragment.class);
                        startActivity(intent);
                    } else {//其他
                        Intent intent = new Intent(getActivity(), CategoryActivity.class);
                        intent.putExtra("key_url", model.getDetail1url());
                        intent.putExtra("key_title", model.getName());
                        intent.putExtra("key_id", "" + model.getTagid());
                        startActivity(intent);
                    }
                }
            }
        });

        //正在直播
        liveItems = new ArrayList<>();
        livingAdapter = new LivingPagerAdapter(getActivity(), liveItems);
        livingPager = (ViewPager) headerView.findViewById(R.id.living_pager);
        livingTitle = (TextView) headerView.findViewById(R.id.living_title);

        // The live pager is full width with height width*5/8, so a 1080 px screen gives 675. The
        // 10 px margin separates pages.
        livingPager.setPageMargin(10);
        ViewGroup.LayoutParams livingParams = livingPager.getLayoutParams();
        livingParams.width = ScreenUtils.getScreenWidth(getActivity());
        livingParams.height = livingParams.width * 5 / 8;
        livingPager.setLayoutParams(livingParams);
        livingPager.setAdapter(livingAdapter);
        // Uses the same pull-to-refresh guard as the banner pager, so dragging live pages does not
        // start a refresh.
        livingPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefresh.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefresh.setEnabled(false);
                        break;
                }
                return false;
            }
        });

        //精品推荐
        recommendTitle = (TextView) headerView.findViewById(R.id.recommend_title);
        recommendView = headerView.findViewById(R.id.recommend);

        subjectFirst = (SimpleDraweeView) headerView.findViewById(R.id.subject_first);
        subjectFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile opens the subject at its own index through SubjectActivity.newIntent,
                // and only when the list has that many entries. Tiles without data ignore taps.
                if (subjectItems.size() > 0) {
                    HomeItem homeItem = subjectItems.get(0);
                    Intent intent = SubjectActivity.newIntent(getActivity(), homeItem.getUrl());
                    startActivity(intent);
                }
            }
        });

        subjectSecond = (SimpleDraweeView) headerView.findViewById(R.id.subject_second);
        subjectSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectItems.size() > 1) {
                    HomeItem homeItem = subjectItems.get(1);
                    Intent intent = SubjectActivity.newIntent(getActivity(), homeItem.getUrl());
                    startActivity(intent);
                }
            }
        });

        subjectThird = (SimpleDraweeView) headerView.findViewById(R.id.subject_third);
        subjectThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectItems.size() > 2) {
                    HomeItem homeItem = subjectItems.get(2);
                    Intent intent = SubjectActivity.newIntent(getActivity(), homeItem.getUrl());
                    startActivity(intent);
                }
            }
        });
        subjectFourth = (SimpleDraweeView) headerView.findViewById(R.id.subject_fourth);
        subjectFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectItems.size() > 3) {
                    HomeItem homeItem = subjectItems.get(3);
                    Intent intent = SubjectActivity.newIntent(getActivity(), homeItem.getUrl());
                    startActivity(intent);
                }
            }
        });

        //达人推荐部分
        expertItems = new ArrayList<>();
        loadingFooter = new HomeLoadingFooter(getActivity());
        // The footer's more button opens the same all-category screen as a tag with id 0.
        loadingFooter.setMoreClickListener(new HomeLoadingFooter.OnMoreClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", AllCategoryFragment.class);
                startActivity(intent);
            }
        });

        // The false argument makes the header unselectable. The footer is loadingFooter's root
        // view, and the scroll listener receives the same footer so it can show paging states
        // there.
        mListView.addHeaderView(headerView, null, false);
        mListView.addFooterView(loadingFooter.getRootView());
        // The fragment is the load-more target, so the listener requests expert pages through
        // loadPage.
        scrollListener = new EndlessScrollListener(this, loadingFooter);
        mListView.setOnScrollListener(scrollListener);
        // Android M and later use a separate row layout for expert items.
        int resId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? R.layout.item_home_recommend_m : R.layout.item_home_recommend;
        listAdapter = new ListViewAdapter(getActivity(), expertItems, resId);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header, so with this one header, position 1 maps to
                // adapter index 0. A tap on the footer gives an index equal to the item count, and
                // the check ignores it.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= listAdapter.getCount()) {
                    return;
                }
                ExpertModel expertModel = listAdapter.getItemAt(index);
                Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                intent.putExtra("key_url", expertModel.getUrl());
                startActivity(intent);
            }
        });

        //数据加载
        loadLunbo();
        loadMentorTags();
        // The scroll listener is reset before loading the other sections; the first expert page
        // request comes from the listener itself (onLoadPage(1)).
        scrollListener.refresh();
        loadLiveList();
        loadHomeList();
        // Ads and company info are requested only here, once per view creation.
        loadAds();
        loadCompanyInfo();

        // Registered after the adapter exists and unregistered in onDestroyView, so onEvent runs
        // only while the list is set up.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto-scroll with the same 5000 value that lunboCallback uses. onPause
        // stops it again.
        bannerPager.startAutoScroll(5000);
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
    }

    /**
     * UI销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. After this, expertCallback finds swipeRefresh null and
        // ignores late responses.
        ButterKnife.unbind(this);
        // Any exception from unregistering is swallowed so view teardown always completes.
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            //ignore
        }

    }

    /**
     * Appends the returned banners, then refreshes or recreates the adapter, re-attaches the
     * indicator and restarts auto-scroll with a 5000 interval. With fewer than two banners, for
     * example one, the indicator is hidden because there is nothing to page between. A missing
     * response, body or list, or a failure, leaves the banner as it was.
     */
    ResponseCallback<ListResponse<LunboModel>> lunboCallback = new ResponseCallback<ListResponse<LunboModel>>() {
        @Override
        public void onResponse(Response<ListResponse<LunboModel>> response)
        {
            if(response!=null&&response.body()!=null&&response.body().getList()!=null){
                List<LunboModel> models = response.body().getList();
                lunboModels.addAll(models);
                if(bannerAdapter==null){
                    bannerAdapter = new BannerPagerAdapter(getActivity(), lunboModels);
                    bannerPager.setAdapter(bannerAdapter);
                }
                else {
                    bannerAdapter.notifyDataSetChanged();
                }
                bannerIndicator.setViewPager(bannerPager);
                bannerPager.setInterval(5000);
                bannerPager.setSlideBorderMode(0);
                bannerPager.setAnimation(new AlphaAnimation(1,0.2f));
                bannerPager.startAutoScroll(5000);
                if (lunboModels.size() < 2) {
                    bannerIndicator.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onFailure(Throwable e)
        {

        }
    };

    /**
     * Requires a successful HTTP status as well as a non-null list. It then shows the grid and
     * appends the tags. Failures are ignored.
     */
    ResponseCallback<PagedResponse<MentorTagModel>> mentorTagCallback = new ResponseCallback<PagedResponse<MentorTagModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorTagModel>> response)
        {
            if(response!=null&&response.body()!=null&&response.body().getList()!=null&&response.isSuccessful()){
                mentorGrid.setVisibility(View.VISIBLE);
                mentorTags.addAll(response.body().getList());
                if(mentorTagAdapter==null){
                    mentorTagAdapter = new MentorTagAdapter(getActivity(), mentorTags);
                    mentorGrid.setAdapter(mentorTagAdapter);
                }else {
                    mentorTagAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(Throwable e)
        {

        }
    };

    /**
     * Only a non-empty list makes the title and pager visible and replaces the adapter's items. A
     * failure shows the exception message as a toast.
     */
    ResponseCallback<PagedResponse<LiveItem>> liveCallback = new ResponseCallback<PagedResponse<LiveItem>>() {
        @Override
        public void onResponse(Response<PagedResponse<LiveItem>> response)
        {
            if(response!=null&&response.body()!=null&&response.body().getList()!=null){
                ArrayList<LiveItem> models = response.body().getList();
                if(models!=null&&models.size()>0){
                    livingTitle.setVisibility(View.VISIBLE);
                    livingPager.setVisibility(View.VISIBLE);
                    livingAdapter.setItems( models );
                    livingAdapter.notifyDataSetChanged();
                    livingPager.setAnimation(new AlphaAnimation(1,0.2f));
                }
            }
        }

        @Override
        public void onFailure(Throwable e)
        {
            ToastUtils.show(getActivity(), e.getMessage());
        }
    };

    /**
     * Replaces subjectItems with the response list and loads up to four tile images in order. With
     * three items, only the first three tiles get new images and the fourth keeps whatever it
     * showed. The section is made visible even when the list is empty.
     */
    ResponseCallback<PagedResponse<HomeItem>> subjectCallback = new ResponseCallback<PagedResponse<HomeItem>>() {
        @Override
        public void onResponse(Response<PagedResponse<HomeItem>> response)
        {
            if (response != null && response.body() != null && response.body().getList() != null&&response.isSuccessful()) {
                recommendTitle.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                subjectItems = response.body().getList();
                if(subjectItems !=null&& subjectItems.size() > 0){
                    Uri uri = Uri.parse(subjectItems.get(0).getImageUrl());
                    subjectFirst.setImageURI(uri);
                }
                if(subjectItems !=null&& subjectItems.size() > 1){
                    Uri uri = Uri.parse(subjectItems.get(1).getImageUrl());
                    subjectSecond.setImageURI(uri);
                }
                if(subjectItems !=null&& subjectItems.size() > 2){
                    Uri uri = Uri.parse(subjectItems.get(2).getImageUrl());
                    subjectThird.setImageURI(uri);
                }
                if(subjectItems !=null&& subjectItems.size() > 3){
                    Uri uri = Uri.parse(subjectItems.get(3).getImageUrl());
                    subjectFourth.setImageURI(uri);
                }
            }
        }

        @Override
        public void onFailure(Throwable e)
        {

        }
    };

    /**
     * Returns at once when swipeRefresh is null, which happens after onDestroyView has unbound the
     * views. Otherwise it stops the refresh spinner. A missing list shows a maintenance message in
     * the footer. A last page marks the listener as having no more pages, and an empty page shows
     * a no-data message. A non-empty page records its page number, clears the loading flag and
     * appends its rows. Each branch closes the loading dialog if it is showing.
     */
    ResponseCallback<PagedResponse<ExpertModel>> expertCallback = new ResponseCallback<PagedResponse<ExpertModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertModel>> response)
        {
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            if (response == null || response.body() == null || response.body().getList() == null) {
                loadingFooter.showContent("系统维护中");
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }else {
                if(response.body().isLastPage()){
                    scrollListener.setNoMore(true);
                }
                if(response.body().isEmpty()){
                    loadingFooter.showContent("还没有数据");
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }else {
                    scrollListener.setPage(response.body().getPage());
                    scrollListener.setLoading(false);
                    ArrayList<ExpertModel> items = response.body().getList();
                    listAdapter.appendItems(items);
                    listAdapter.notifyDataSetChanged();
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable e)
        {
            // A failure only stops the spinner and closes the dialog. Paging state and footer text
            // stay as they were.
            if (swipeRefresh == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
    };

    /**
     * Only the first ad is used. Its image string is compared with the one stored under adUrl in
     * the hh_ad preferences. When they differ, the new value is written with a synchronous commit
     * before AdActivity starts, so an ad whose image matches the stored one does not open the ad
     * screen again.
     */
    ResponseCallback<ListResponse<AdModel>> adCallback = new ResponseCallback<ListResponse<AdModel>>() {
        @Override
        public void onResponse(Response<ListResponse<AdModel>> response) {
            if (response != null && response.body() != null && response.body().getList() != null) {
                List<AdModel> list = response.body().getList();
                if (list != null&&!list.isEmpty()) {
                    AdModel adModel = list.get(0);
                    if(adModel!=null&&adModel.getImage()!=null){
                        //对比这张图片上次时候已经显示过
                        if(!getActivity().getSharedPreferences("hh_ad", Context.MODE_PRIVATE).getString("adUrl","").equals(adModel.getImage())){
                            SharedPreferences.Editor editor=getActivity().getSharedPreferences("hh_ad",Context.MODE_PRIVATE).edit();
                            editor.putString("adUrl",adModel.getImage());
                            editor.commit();
                            Intent intent=new Intent(getActivity(),AdActivity.class);
                            // The cast requires the ad model to implement Serializable, otherwise
                            // it throws ClassCastException at runtime.
                            intent.putExtra("admodel",(Serializable)list.get(0));
                            startActivity(intent);
                        }
                    }

                }
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    /**
     * Each value is applied only when non-empty. The service phone is stored on the application
     * instance, and the search hint is stored there and also set on the search box.
     */
    ResponseCallback<ApiResponse<CompanyModel>> companyCallback = new ResponseCallback<ApiResponse<CompanyModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<CompanyModel>> response) {
            if(response!=null&&response.body()!=null&&response.body().getData()!=null){
                if(response!=null&&response.body()!=null&&response.body().getData()!=null){
                    CompanyModel company = response.body().getData();
                    if(!TextUtils.isEmpty(company.getServicePhone())){
                        YoumiApplication.getInstance().setServicePhone(company.getServicePhone());
                    }
                    if(!TextUtils.isEmpty(company.getSearchHint())){
                        YoumiApplication.getInstance().setSearchHint(company.getSearchHint());
                        search_title.setHint(YoumiApplication.getInstance().getSearchHint());
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    //轮播
    private void loadLunbo() {
        // Each loader builds a fresh HttpRequest in the same order: parser, MentorApi call,
        // callback field, execute. Banners and ads use BasicParams, the paged lists use
        // ResponseConverter, and company info uses CompanyParams.
        HttpRequest<ListResponse<LunboModel>> request = new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(request.create(MentorApi.class).getLunboList2());
        request.setCallback(lunboCallback);
        request.execute();
    }

    //顶部分类
    private void loadMentorTags(){
        HttpRequest<PagedResponse<MentorTagModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getIndexTags());
        request.setCallback(mentorTagCallback);
        request.execute();
    }

    //直播列表
    private void loadLiveList() {
        HttpRequest<PagedResponse<LiveItem>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getLiveList());
        request.setCallback(liveCallback);
        request.execute();
    }

    //获取精品推荐数据
    private void loadHomeList() {
        HttpRequest<PagedResponse<HomeItem>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getHomeList());
        request.setCallback(subjectCallback);
        request.execute();
    }

    /**
     * 加载达人列表
     * @param page
     */
    @Override
    public void loadPage(int page) {
        // Invoked with a page number through the load-more interface. The result goes to
        // expertCallback, which passes the returned page number back to the scroll listener.
        HttpRequest<PagedResponse<ExpertModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getRecommendServices(page));
        request.setCallback(expertCallback);
        request.execute();
    }

    /**
     * 获取广告数据
     */
    public void loadAds(){
        HttpRequest<ListResponse<AdModel>> request = new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(request.create(MentorApi.class).getAdList());
        request.setCallback(adCallback);
        request.execute();
    }

    /**
     * 公司信息
     */
    public void loadCompanyInfo() {
        HttpRequest<ApiResponse<CompanyModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).getCompanyInfo());
        request.setCallback(companyCallback);
        request.execute();
    }

    /**
     * init dialog
     */
    private void initLoadingDialog() {
        // Created in onCreateView before dialog.show. It is built with setCancelable(false) and
        // empty listeners, and the code dismisses it only in expertCallback.
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        dialog = DialogPlus.newDialog(getActivity()).setContentHolder(holder).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {

                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                    }
                })
                .create();
    }

    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        // Only the action_expert_want_meet_count action is handled, and its payload is passed to
        // listAdapter.updateItem. Other actions are ignored.
        String action = event.getAction();
        switch (action) {
            case "action_expert_want_meet_count":
                if(listAdapter!=null){
                    listAdapter.updateItem(event.getPayload());
                }
                break;
        }
    }

}
