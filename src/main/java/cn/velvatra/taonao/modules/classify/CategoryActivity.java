/*
 * Shows a filterable, paged list of experts for one category, starting from the id and title
 * passed in the intent. onCreate binds the views, shows a blocking loading overlay and requests
 * the category info. That response fills the tag strip, the tag grid and the price ranges, then
 * starts the first list page. Every list request sends the shared categoryId, orderCode and
 * priceCode fields, and the refreshing flag tells the list callback whether to replace the rows or
 * append to them. Three drop-down dialogs pick the category, the sort order and the price range,
 * and opening one closes the other two.
 */
package cn.velvatra.taonao.modules.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import api.ApiResponse;
import api.PagedResponse;

import app.api.MentorApi;
import app.event.ApproveEvent;
import app.event.HomeStateEvent;

import network.CompanyParams;
import network.ResponseConverter;

import adapter.HeaderWrapAdapter;
import paging.PagingScrollListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.views.CategoryLoadingFooter;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.adapter.ClassifyRecyclerViewAdapter;
import cn.velvatra.taonao.modules.classify.adapter.HorizontalTitleAdapter;
import cn.velvatra.taonao.modules.classify.adapter.MentorTagAdapter;
import cn.velvatra.taonao.modules.classify.adapter.OrderListViewAdapter;
import cn.velvatra.taonao.modules.classify.adapter.TagSelectAdapter;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;
import cn.velvatra.taonao.modules.classify.model.OrderModel;
import cn.velvatra.taonao.modules.classify.model.TagClassify;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.widget.DrawableCenterRightTextView;
import cn.velvatra.taonao.widget.HorizontalListView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import youmi.AppUrls;
import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import cn.velvatra.framework.utils.ScreenUtils;
import youmi.utils.DrawableHelper;

/**
 * 品类界面
 */

public class CategoryActivity extends BaseActivity implements PagingScrollListener.OnLoadMoreListener, ClassifyRecyclerViewAdapter.ItemActionListener {
    /**
     * Intent extra names: KEY_URL carries an expert's page URL to the detail screen, and onCreate
     * reads KEY_TITLE and KEY_ID.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";
    /**
     * Created in onCreate over the items list and wrapped in a HeaderWrapAdapter so that the
     * loading footer can follow the rows.
     */
    private ClassifyRecyclerViewAdapter listAdapter;
    /**
     * Footer row below the list that shows the end hint, the empty-result image or an error text.
     */
    private CategoryLoadingFooter loadingFooter;
    @Bind(R.id.categoryHListView) HorizontalListView categoryHListView;
    @Bind(R.id.category_flag) View category_flag;
    @Bind(R.id.change_category) TextView change_category;
    /**
     * The currently selected category id, sent with every list request and replaced by strip, grid
     * or info-response selections.
     */
    String categoryId;
    /**
     * Holds the intent title at first, and is later reused for the label of the last picked
     * category, sort option or price range.
     */
    String title;
    /**
     * The strip, grid and price adapters stay null until the info response supplies a non-empty
     * subtree or price list, and the click handlers skip their dialogs while they are null.
     */
    HorizontalTitleAdapter categoryAdapter;
    TagSelectAdapter categoryListAdapter;
    MentorTagAdapter priceAdapter;
    OrderListViewAdapter orderListAdapter;
    /**
     * Sort options built in onCreate and shared with orderListAdapter; their selected flags are
     * changed in place by highlightOrder.
     */
    ArrayList<OrderModel> orderModels;
    private ArrayList<ExpertModel> items;
    @Bind(R.id.classify_recyclerview) RecyclerView mRecyclerview;
    @Bind(R.id.toolbar_actionbar) Toolbar mToolbar;
    /**
     * True when the next list page should replace the current rows, false when it should be
     * appended to them.
     */
    boolean refreshing;
    /**
     * Reports back through onLoadMore with the page to fetch; reload resets it, and a last page
     * stops it through setNoMore.
     */
    protected PagingScrollListener scrollListener;
    @Bind(R.id.open_category) ImageView openCategory;
    @Bind(R.id.order_btn) DrawableCenterRightTextView orderBtn;
    @Bind(R.id.price_btn) DrawableCenterRightTextView priceBtn;
    /**
     * Each drop-down field is null while its dialog is closed, and its dismiss listener clears it
     * so that the next button press builds a fresh dialog.
     */
    DialogPlus categoryDialog;
    @Bind(R.id.pull_to_refresh_layout) SwipeRefreshLayout swipeRefresh;
    DialogPlus orderDialog;
    @Bind(R.id.title) TextView titleView;
    DialogPlus priceDialog;
    /**
     * Blocking overlay built once in initLoadingDialog; its progress bar and text are cached for
     * showLoading and hideLoading.
     */
    DialogPlus loadingDialog;
    ProgressBar loadingProgress;
    TextView loadingText;
    /**
     * Filter codes sent with each list request. orderCode starts at the def flag that onCreate
     * marks selected, and dialog picks replace both codes.
     */
    String priceCode = "0";
    String orderCode = "def";
    /**
     * Handles the category info response. It fills the title, the horizontal tag strip, the grid
     * tag adapter and the price adapter. The expert list is only loaded from here when an id was
     * already known. Failures only hide the loading dialog shown in onCreate.
     */
    ResponseCallback<ApiResponse<TagClassify>> categoryCallback = new ResponseCallback<ApiResponse<TagClassify>>() {

        @Override
        public void onResponse(Response<ApiResponse<TagClassify>> response) {
            hideLoading();
            if (response.isSuccessful()) {
                TagClassify tagClassify = response.body().getData();
                if (tagClassify != null) {
                    //设置标题
                    if (tagClassify.getTaginfo() != null && tagClassify.getTaginfo().getName() !=
                            null &&
                            !TextUtils.isEmpty(tagClassify.getTaginfo().getName())) {
                        titleView.setText(tagClassify.getTaginfo().getName());
                    }
                    if (tagClassify.getSubtree() != null && tagClassify.getSubtree().size
                            () > 0) { //标签
                        List<TagClassify.TagSubItem> list = tagClassify.getSubtree();
                        // The strip and its click handler are rebuilt on each info response. A
                        // strip tap marks the tag in both the strip and the grid, then reloads
                        // page one without showing the overlay.
                        categoryAdapter = new HorizontalTitleAdapter(CategoryActivity.this,
                                list);
                        categoryHListView.setAdapter(categoryAdapter);
                        categoryHListView.setOnItemClickListener(new AdapterView
                                .OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int
                                    position, long id) {
                                TagClassify.TagSubItem tagItem = categoryAdapter.getTitle
                                        (position);
                                categoryId = tagItem.getId();
                                highlightCategory(tagItem.getId()); //选中标签
                                selectCategoryTitle(tagItem.getId());
                                reload();
                            }
                        });

                        // The grid adapter uses the same subtree list. highlightCategory returns
                        // the name of the tag that matches categoryId, or an empty string, and
                        // that name becomes the grid's selected entry.
                        categoryListAdapter = new TagSelectAdapter(CategoryActivity.this); //设置二级品类适配器
                        categoryListAdapter.setTags(list, highlightCategory(categoryId));
                    }

                    if (tagClassify.getPricerange() != null && tagClassify
                            .getPricerange().size() > 0) { //价格筛选
                        List<TagClassify.PriceRange> priceList = tagClassify.getPricerange();
                        priceAdapter = new MentorTagAdapter(CategoryActivity.this);
                        // The extra label passed with the ranges is the same text that the price
                        // handlers compare the button against.
                        priceAdapter.setTags(priceList, "清空筛选");
                    }

                    if (!TextUtils.isEmpty(categoryId)) {
                        // The id reported by the server replaces the intent id before the strip is
                        // highlighted and the list is loaded.
                        categoryId = tagClassify.getTagid();
                        highlightCategory(categoryId);
                        // The overlay was hidden at the top of this method, so it is shown again
                        // for the list load.
                        showLoading("");
                        reload();
                    }

                }
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            hideLoading();
        }
    };
    /**
     * Handles one page of experts. refreshing decides whether the page replaces the list or is
     * appended to it, so reload and onLoadMore must set it before each request.
     */
    ResponseCallback<PagedResponse<ExpertModel>> listCallback = new ResponseCallback<PagedResponse<ExpertModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<ExpertModel>> response) {
            hideLoading();
            // swipeRefresh becomes null once unbind runs, so this check covers a response that
            // arrives after onDestroy.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (response == null) {
                // A null response shows a text in the footer and leaves the existing rows in
                // place.
                loadingFooter.showTextOrError("系统维护中");
            } else {
                // A last page stops further onLoadMore calls, but its rows are still applied
                // below.
                if (response.body().isLastPage()) { //是最后一页
                    loadingFooter.showTheEndHint();
                    scrollListener.setNoMore();
                }
                // An empty page clears the list (null items, replace = true) and shows the
                // no-result image. An empty appended page leaves the list as it is.
                if (response.body().isEmpty()) {
                    if (refreshing) {
                        loadingFooter.showImage(R.drawable.category_noresult, "没有您筛选的内容");
                        if (listAdapter != null) {
                            listAdapter.updateItems(null, true);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (listAdapter != null) {
                        ArrayList<ExpertModel> list = response.body().getList();
                        // Example: after reload, a page of 10 experts replaces everything; the
                        // next scrolled page of 10 is appended, giving 20 rows.
                        listAdapter.updateItems(list, refreshing);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

        }

        @Override
        public void onFailure(Throwable throwable) {
            // Only the overlay and the spinner are cleared, so the footer and the rows keep their
            // previous state.
            hideLoading();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    };
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_container);
        // Binding must come before any use of the annotated fields below, starting with titleView.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra(KEY_TITLE);
        // The intent title shows until the info response supplies the tag's own name.
        titleView.setText(title);
        categoryId = getIntent().getStringExtra(KEY_ID);
        // On API 23 and up the window draws its own status bar background, which setStatusBarColor
        // needs in order to apply the opaque black color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF000000);
        }

        mToolbar.setNavigationIcon(R.drawable.subject_back_normal);
        // The arrow closes the first open dialog in the order sort, price, category, and leaves
        // the screen only when none is open; onKeyDown repeats this for the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                } else if (priceDialog != null && priceDialog.isShowing()) {
                    priceDialog.dismiss();
                } else if (categoryDialog != null && categoryDialog.isShowing()) {
                    categoryDialog.dismiss();
                } else {
                    scrollToFinishActivity();
                }

            }
        });
        // Pull-to-refresh reloads page one without the overlay, and listCallback stops the spinner
        // when the page arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // The overlay must be built first, because showLoading does nothing while loadingDialog is
        // null.
        initLoadingDialog();
        showLoading("");
        loadCategoryInfo();

        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerview.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        // The adapter starts from this empty list, and updateItems changes its contents later.
        items = new ArrayList<>();
        listAdapter = new ClassifyRecyclerViewAdapter(this, items);
        HeaderWrapAdapter headerAdapter = new HeaderWrapAdapter(listAdapter);
        mRecyclerview.setAdapter(headerAdapter);
        loadingFooter = new CategoryLoadingFooter(this);
        // Tapping the footer opens ContainerActivity hosting a WebFragment on the footer link URL.
        loadingFooter.setClickListener(new CategoryLoadingFooter.OnFooterClickListener() {
            @Override
            public void onClick() {
                Intent i = new Intent(CategoryActivity.this, ContainerActivity.class);
                i.putExtra("key.fragmentClass", WebFragment.class);
                i.putExtra("WEBURL", AppUrls.FOOTER_LINK_URL);
                startActivity(i);
            }
        });
        // Full width, wrap height and centered, so the footer's hint or image sits in the middle
        // under the rows.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingFooter.getRootView().setLayoutParams(layoutParams);
        headerAdapter.addFooterView(loadingFooter.getRootView());
        // The scroll listener gets the same layout manager that the list uses, and it reports back
        // through onLoadMore.
        scrollListener = new PagingScrollListener(this, manager);
        mRecyclerview.addOnScrollListener(scrollListener);
        listAdapter.setItemListener(this);
        // The first page, loaded once the info response arrives, replaces the empty list.
        refreshing = true;
        // Sort options in display order. Each flag is the orderCode sent to the server, and def
        // starts selected to match orderCode's default.
        orderModels = new ArrayList<>();
        OrderModel model = new OrderModel();
        model.setFlag("def");
        model.setName("默认排序");
        model.setSelect(true);
        orderModels.add(model);
        OrderModel model1 = new OrderModel();
        model1.setFlag("hasmeet");
        model1.setName("被约最多");
        orderModels.add(model1);

        OrderModel model2 = new OrderModel();
        model2.setFlag("score");
        model2.setName("评分最高");
        orderModels.add(model2);

        OrderModel model3 = new OrderModel();
        model3.setFlag("price");
        model3.setName("价格最低");
        orderModels.add(model3);
        orderListAdapter = new OrderListViewAdapter(this, orderModels);

        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "AssortmentPageClick");
        // Registering lets onEvent receive ApproveEvent posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so later callbacks see null views, as the swipeRefresh
        // checks in listCallback expect.
        ButterKnife.unbind(this);
        try {
            // Any exception from unregistering is swallowed so it cannot interrupt destruction.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the tag tree and price ranges for the current categoryId; the response is parsed
     * with CompanyParams and handled by categoryCallback.
     */
    private void loadCategoryInfo() {
        HttpRequest request = new HttpRequest();
        request.setParser(new CompanyParams());
        MentorApi api = (MentorApi) request.create(MentorApi.class);
        request.setCall(api.queryClassifyByTag(categoryId));
        request.setCallback(categoryCallback);
        request.execute();
    }

    /**
     * Restarts paging from page one: the scroll listener is reset, and refreshing makes that first
     * page replace the rows.
     */
    public void reload() {
        scrollListener.reset();
        refreshing = true;
        loadList(1);
    }

    /**
     * Called by the scroll listener with the page to fetch; refreshing is cleared first so that
     * the page is appended.
     */
    @Override public void onLoadMore(int pageIndex) {
        refreshing = false;
        loadList(pageIndex);
    }

    /**
     * Sends one page request with the current category, sort and price codes, parsed by
     * ResponseConverter and handled by listCallback.
     */
    public void loadList(int pageIndex) {

        HttpRequest request = new HttpRequest();
        request.setParser(new ResponseConverter());
        MentorApi api = (MentorApi) request.create(MentorApi.class);
        request.setCall(api.getServicesByFilter(categoryId, orderCode, priceCode, pageIndex));
        request.setCallback(listCallback);
        request.execute();
    }

    /**
     * Marks the strip item whose id equals tagId as selected and clears the others. It returns
     * that item's name, or an empty string when nothing matches or the strip is not built. The
     * strip scrolls to the match after 350 ms, reading selectedIndex when the delay ends. Example:
     * ids a, b and c with tagId b select b, set selectedIndex to 1 and return b's name.
     */
    private String highlightCategory(String tagId) {
        String selectTitle = "";
        if (categoryAdapter != null) {
            int count = categoryAdapter.getCount();
            for (int i = 0; i < count; i++) {
                TagClassify.TagSubItem subItem = categoryAdapter.getTitle(i);
                if (subItem.getId().equals(tagId)) {
                    subItem.setSelected(true);
                    selectTitle = subItem.getName();
                    selectedIndex = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            categoryHListView.setSelection(selectedIndex);
                        }
                    }, 350);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    subItem.setSelected(false);
                }
            }
        }
        return selectTitle;
    }

    /**
     * Gives the grid adapter the name of the entry whose id equals tagId, so the grid matches the
     * strip; with no match the grid selection is left unchanged.
     */
    private void selectCategoryTitle(String tagId) {
        if (categoryListAdapter != null) {
            int count = categoryListAdapter.getCount();
            for (int i = 0; i < count; i++) {
                TagClassify.TagSubItem subItem = categoryListAdapter.getTag(i);
                if (subItem.getId().equals(tagId)) {
                    categoryListAdapter.setSelectedTag(subItem.getName());

                }
            }
        }
    }

    /**
     * Marks the sort option whose flag equals orderId and clears the rest; it always returns an
     * empty string, which callers ignore.
     */
    private String highlightOrder(String orderId) {
        if (orderListAdapter != null) {
            int count = orderListAdapter.getCount();
            for (int i = 0; i < count; i++) {
                OrderModel model = orderListAdapter.getOrderAt(i);
                if (model.getFlag().equals(orderId)) {
                    model.setSelect(true);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    model.setSelect(false);
                }
            }

        }
        return "";
    }

    /**
     * Each of the three buttons toggles its own drop-down, so a second press closes it, and
     * opening one first closes the other two. Nothing happens while the adapter behind a dialog is
     * still null.
     */
    @OnClick({R.id.open_category, R.id.order_btn, R.id.price_btn }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_category: //展开品类
                if (categoryListAdapter != null) {
                    if (orderDialog != null && orderDialog.isShowing()) {
                        orderDialog.dismiss();
                        orderDialog = null;
                    }
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                        priceDialog = null;
                    }
                    // While the category grid is open, change_category takes the place of
                    // category_flag, and closing the grid swaps them back.
                    if (categoryDialog != null && categoryDialog.isShowing()) {
                        categoryDialog.dismiss();
                        categoryDialog = null;
                        change_category.setVisibility(View.GONE);
                        category_flag.setVisibility(View.VISIBLE);
                    } else {
                        // Three-column grid placed just under the toolbar and the tag strip by the
                        // top margin.
                        final Holder gridHolder
                                = new GridHolder(3);
                        categoryDialog = DialogPlus.newDialog(this)
                                .setContentHolder(gridHolder)
                                .setAdapter(categoryListAdapter)
                                .setGravity(Gravity.TOP)
                                .setOutMostMargin(0, mToolbar.getHeight() + categoryHListView.getHeight(), 0,
                                        0)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override public void onItemClick(DialogPlus dialog, Object item, View view, int
                                            position) {
                                        // A grid pick sets categoryId, syncs the strip highlight
                                        // and the grid selection, then reloads page one.
                                        TagClassify.TagSubItem subItem = categoryListAdapter.getTag(position);
                                        title = subItem.getName();
                                        categoryId = subItem.getId();
                                        highlightCategory(subItem.getId());
                                        categoryListAdapter.setSelectedTag(title);
                                        reload();
                                        dialog.dismiss();

                                    }
                                })
                                .setOnDismissListener(new OnDismissListener() {
                                    // Runs on every close, so the arrow icon and the flag swap are
                                    // restored here whatever closed the grid.
                                    @Override public void onDismiss(DialogPlus dialog) {
                                        change_category.setVisibility(View.GONE);
                                        category_flag.setVisibility(View.VISIBLE);
                                        openCategory.setImageResource(R.drawable.classify_unfold_down);
                                        categoryDialog = null;
                                    }
                                })
                                .create();
                        GridView gridView = (GridView) gridHolder.getInflatedView();
                        // A gray background showing through 2-pixel spacing draws thin lines
                        // between the grid cells.
                        gridView.setBackgroundResource(R.color.bg_gray);
                        gridView.setVerticalSpacing(2);
                        gridView.setHorizontalSpacing(2);
                        openCategory.setImageResource(R.drawable.classify_unfold_up);
                        // If the new dialog already reports showing, the show and the view swap
                        // wait 350 ms; otherwise they happen at once.
                        if (categoryDialog.isShowing()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    categoryDialog.show();
                                    change_category.setVisibility(View.VISIBLE);
                                    category_flag.setVisibility(View.GONE);
                                }
                            }, 350);

                        } else {
                            categoryDialog.show();
                            change_category.setVisibility(View.VISIBLE);
                            category_flag.setVisibility(View.GONE);

                        }

                    }
                }
                break;
            case R.id.order_btn: //排序
                if (orderListAdapter != null) {
                    if (categoryDialog != null && categoryDialog.isShowing()) {
                        categoryDialog.dismiss();
                        categoryDialog = null;
                        change_category.setVisibility(View.GONE);
                        category_flag.setVisibility(View.VISIBLE);
                    }
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                        priceDialog = null;
                    }

                    if (orderDialog != null && orderDialog.isShowing()) {
                        orderDialog.dismiss();
                        orderDialog = null;
                    } else {

                        // Single-column list placed below the toolbar, the tag strip and the
                        // height of the filter button row.
                        final ListHolder listHolder = new ListHolder();
                        orderDialog = DialogPlus.newDialog(this)
                                .setContentHolder(listHolder)
                                .setAdapter(orderListAdapter)
                                .setGravity(Gravity.TOP)
                                .setOutMostMargin(0, mToolbar.getHeight() + categoryHListView.getHeight() +
                                        priceBtn.getHeight(), 0, 0)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override public void onItemClick(DialogPlus dialog, Object item, View view, int
                                            position) {
                                        // A pick stores the option's flag in orderCode and shows
                                        // its name on the button. Any option other than def gets
                                        // the red_text color and the active arrow, while def
                                        // restores the s_404040 color and the plain arrow.
                                        OrderModel orderModel = orderListAdapter.getOrderAt
                                                (position);
                                        title = orderModel.getName();
                                        orderCode = orderModel.getFlag();
                                        highlightOrder(orderCode);
                                        orderBtn.setText(title);
                                        if (!orderCode.equals("def")) {
                                            orderBtn.setTextColor(getResources().getColor(R.color.red_text));

                                            orderBtn.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable
                                                    (CategoryActivity.this, R.drawable.classify_unfold_check), null);
                                        } else {
                                            orderBtn.setTextColor(getResources().getColor(R
                                                    .color.s_404040));
                                            orderBtn.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable
                                                    (CategoryActivity.this, R.drawable.classify_down_check), null);
                                        }
                                        // The overlay shows before reloading, and listCallback
                                        // hides it when the page arrives.
                                        showLoading("");
                                        reload();
                                        dialog.dismiss();
                                    }
                                })
                                .setOnDismissListener(new OnDismissListener() {
                                    @Override public void onDismiss(DialogPlus dialog) {
                                        // The arrow depends on whether the button still shows the
                                        // def option's name, which onCreate set.
                                        if (!dialog.isShowing()) {
                                            if (orderBtn.getText().toString().equals("默认排序")) {
                                                orderBtn.setCompoundDrawables(null, null,
                                                        DrawableHelper.getInstance().getDrawable
                                                                (CategoryActivity.this, R
                                                                        .drawable.classify_down_check), null);
                                            } else {
                                                orderBtn.setCompoundDrawables(null, null,
                                                        DrawableHelper.getInstance().getDrawable(CategoryActivity.this, R.drawable
                                                                .classify_unfold_check), null);

                                            }

                                        }
                                        orderDialog = null;
                                    }
                                })
                                .create();
                        // While the list is open the arrow switches to an up variant, chosen by
                        // whether the default name is showing.
                        if (orderBtn.getText().toString().equals("默认排序")) {
                            orderBtn.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable
                                    (this, R.drawable.classify_up_check), null);

                        } else {
                            orderBtn.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable
                                    (this, R.drawable.classify_packup_check), null);
                        }

                        if (orderDialog.isShowing()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    orderDialog.show();
                                }
                            }, 350);
                        } else {
                            orderDialog.show();
                        }

                    }


                }
                break;
            case R.id.price_btn: //价格
                if (priceAdapter != null) {
                    if (categoryDialog != null && categoryDialog.isShowing()) {
                        categoryDialog.dismiss();
                        categoryDialog = null;
                        change_category.setVisibility(View.GONE);
                        category_flag.setVisibility(View.VISIBLE);
                    }
                    if (orderDialog != null && orderDialog.isShowing()) {
                        orderDialog.dismiss();
                        orderDialog = null;
                    }
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                        priceDialog = null;
                    } else {
                        final Holder gridHolder
                                = new GridHolder(3);

                        // The grid is inset 34 dp left and right and 56 dp top and bottom, with 14
                        // dp between cells; dpToPx converts each value to pixels for the screen
                        // density.
                        int leftDistance = ScreenUtils.dpToPx(34);
                        int topDistance = ScreenUtils.dpToPx(56);
                        int vSpacing = ScreenUtils.dpToPx(14);
                        int hSpacing = ScreenUtils.dpToPx(14);
                        priceDialog = DialogPlus.newDialog(this)
                                .setContentHolder(gridHolder)
                                .setAdapter(priceAdapter)
                                .setGravity(Gravity.TOP)
                                .setOutMostMargin(0, mToolbar.getHeight() + categoryHListView.getHeight() +
                                        priceBtn.getHeight(), 0, 0)
                                .setPadding(leftDistance, topDistance, leftDistance, topDistance)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override public void onItemClick(DialogPlus dialog, Object item,
                                                            View view, int position) {
                                        TagClassify.PriceRange myTag = priceAdapter.getTag
                                                (position);
                                        title = myTag.getName();
                                        // Position 0 resets the button to its placeholder label,
                                        // and any other range shows its own name.
                                        if (position == 0) {
                                            priceBtn.setText("价格筛选");
                                        } else {
                                            priceBtn.setText(title);
                                        }
                                        // The button counts as filtered unless it shows the
                                        // placeholder or the clear label that categoryCallback
                                        // passed to setTags.
                                        if (!priceBtn.getText().toString().equals("价格筛选") && !priceBtn.getText()
                                                .toString().equals("清空筛选")) {
                                            priceBtn.setTextColor(getResources().getColor(R.color
                                                    .red_text));
                                            priceBtn.setCompoundDrawables(null, null,
                                                    DrawableHelper.getInstance().getDrawable(CategoryActivity
                                                            .this, R.drawable.classify_unfold_check), null);
                                        } else {
                                            priceBtn.setTextColor(getResources().getColor(R
                                                    .color.s_404040));
                                            priceBtn.setCompoundDrawables(null, null,
                                                    DrawableHelper.getInstance().getDrawable(CategoryActivity
                                                            .this, R.drawable.classify_down_check), null);

                                        }
                                        priceAdapter.setSelectedTag(title);
                                        // priceCode takes the range id even at position 0, so the
                                        // next request sends whatever id that entry carries.
                                        priceCode = myTag.getId();
                                        showLoading("");
                                        reload();
                                        dialog.dismiss();
                                    }
                                })
                                .setOnDismissListener(new OnDismissListener() {
                                    @Override public void onDismiss(DialogPlus dialog) {
                                        if (!dialog.isShowing()) {
                                            // Uses the same label test as the pick handler to
                                            // choose the arrow once the grid closes.
                                            if ((priceBtn.getText().toString().equals("价格筛选")) || (priceBtn
                                                    .getText().toString().equals("清空筛选"))) {
                                                priceBtn.setCompoundDrawables(null, null,
                                                        DrawableHelper.getInstance().getDrawable(CategoryActivity
                                                                .this, R.drawable
                                                                .classify_down_check), null);
                                            } else {
                                                priceBtn.setCompoundDrawables(null, null,
                                                        DrawableHelper.getInstance().getDrawable(CategoryActivity
                                                                .this, R.drawable
                                                                .classify_unfold_check), null);
                                            }
                                        }
                                        priceDialog = null;
                                    }
                                }).create();
                        GridView gridView = (GridView) gridHolder.getInflatedView();
                        gridView.setVerticalSpacing(vSpacing);
                        gridView.setHorizontalSpacing(hSpacing);
                        if (priceDialog.isShowing()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    priceDialog.show();
                                }
                            }, 350);
                        } else {
                            priceDialog.show();
                        }
                        // Unlike the sort dialog, the icon is set after show here, using the up
                        // variants for the open state.
                        if (priceBtn.getText().toString().equals("价格筛选") || priceBtn.getText
                                ().toString().equals("清空筛选")) {
                            priceBtn.setCompoundDrawables(null, null,
                                    DrawableHelper.getInstance().getDrawable(CategoryActivity.this, R.drawable
                                            .classify_up_check), null);
                        } else {
                            priceBtn.setCompoundDrawables(null, null,
                                    DrawableHelper.getInstance().getDrawable(CategoryActivity.this, R.drawable
                                            .classify_packup_check), null);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Back closes the open dialog with the same priority as the toolbar arrow and always consumes
     * the key; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                } else if (priceDialog != null && priceDialog.isShowing()) {
                    priceDialog.dismiss();
                } else if (categoryDialog != null && categoryDialog.isShowing()) {
                    categoryDialog.dismiss();
                } else {
                    scrollToFinishActivity();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the centered, non-cancelable overlay once, with a transparent background and empty
     * listeners, and caches its progress bar and text views.
     */
    private void initLoadingDialog() {
        ViewHolder dialogHolder = new ViewHolder(R.layout.dialog_loading_layout);
        loadingDialog = DialogPlus.newDialog(this)
                .setContentHolder(dialogHolder)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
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
        View loadingView = loadingDialog.getHolderView();
        loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar);
        loadingText = (TextView) loadingView.findViewById(R.id.progressBar_text);
    }

    /**
     * Does nothing when the overlay is already up or not yet built, so the back-to-back calls made
     * during chained requests show it only once.
     */
    private void showLoading(String text) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingText.setText(text);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            loadingDialog.show();

        }
    }

    /**
     * Hides the progress views as well as dismissing the dialog; showLoading makes them visible
     * again.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the detail screen for the tapped expert and passes its tutor URL under KEY_URL;
     * position indexes the adapter's own item list.
     */
    @Override
    public void onItemClick(View v, int position, ClassifyRecyclerViewAdapter.ItemViewHolder viewHolder) {
        ExpertModel item = listAdapter.getItems().get(position);
        Intent i = new Intent(this, ExpertDetailActivityNew.class);
        i.putExtra(KEY_URL, item.getTutorurl());
        startActivity(i);
    }

    /**
     * Returning false leaves long presses unhandled.
     */
    @Override public boolean onItemLongClick(int itemPosition) {
        return false;
    }

    /**
     * Handles only the approve_ok_to_home action, which posts a HomeStateEvent and closes this
     * screen; other actions are ignored.
     */
    @Subscribe public void onEvent(ApproveEvent event) {
        String key = event.getAction();
        switch (key) {
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                finish();
                break;
        }
    }

}
