/*
 * Runs a keyword search screen. On creation it requests hot and recommended words and shows them
 * as tappable tags. Typing, tapping a tag or pressing the search button sets keyword, and a search
 * requests page 1 of results; later pages are requested when PagingScrollListener calls onLoadMore
 * as the list scrolls. The refresh flag records whether the pending request came from
 * loadFirstPage, and searchCallback reads it when results arrive. A modal loading dialog covers
 * tag and button searches and is hidden on every search response or failure, and an EventBus
 * approval event closes the screen.
 */
package cn.velvatra.taonao.modules.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiResponse;
import api.PagedResponse;

import paging.PagingScrollListener;

import adapter.HeaderWrapAdapter;

import app.api.MentorApi;
import app.event.ApproveEvent;
import app.event.HomeStateEvent;

import base.BaseActivity;

import search.SearchTag;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.search.adapter.SearchResultRecyclerViewAdapter;
import cn.velvatra.taonao.widget.tag.Tag;
import cn.velvatra.taonao.widget.tag.TagListView;
import cn.velvatra.taonao.widget.tag.TagView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import youmi.AppUrls;
import youmi.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import network.CompanyParams;
import network.ResponseConverter;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Implements OnLoadMoreListener so the scroll helper can request later pages, and
 * SearchItemActionListener so taps on results come back here.
 */
public class SearchActivity extends BaseActivity implements PagingScrollListener.OnLoadMoreListener, SearchResultRecyclerViewAdapter.SearchItemActionListener {
    @Bind(R.id.search_recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.search_title)
    AppCompatEditText search_title;
    @Bind(R.id.search_title_backup)
    AppCompatEditText search_title_backup;//用来在搜索的时候获取焦点，避免搜索编辑框获得焦点
    @Bind(R.id.clear_keyword)
    ImageView clear_keyword;
    @Bind(R.id.search_btn)
    TextView search_btn;
    @Bind(R.id.default_page)
    View default_page;
    @Bind(R.id.hotkeyword)
    TagListView hotkeyword;
    @Bind(R.id.recommendword)
    TagListView recommendword;
    /**
     * Footer row below the results; it shows loading, idle, a maintenance message or the no-result
     * image with its click action.
     */
    private LoadingFooter loadingFooter;
    protected PagingScrollListener loadMoreHelper;
    private SearchResultRecyclerViewAdapter adapter;
    /**
     * Changed only by updateSearchButton while the edit box has text, so clearing the box leaves
     * the last keyword in place.
     */
    String keyword = "";//搜索关键词
    /**
     * True while the pending request came from loadFirstPage and false for pages requested by
     * onLoadMore; searchCallback reads it when the response arrives.
     */
    boolean refresh;
    /**
     * Backing list handed to the adapter at creation.
     */
    private ArrayList<ExpertModel> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        ButterKnife.bind(this);

        // The status bar colour is set only on API 23 and above; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);  // 状态栏颜色
        }

        // Pull-to-refresh restarts from page 1 with the current keyword.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // The hint comes from getSearchHint as it stands. It is only a hint, and a search uses only
        // typed or tapped text.
        search_title.setHint(YoumiApplication.getInstance().getSearchHint());//设置搜索的hint

        // Has to run before any showProgress call, because showProgress does nothing while
        // loadingDialog is null.
        initLoadingDialog();

        // Its callback touches default_page, the tag views and search_title, so the ButterKnife
        // binding above has to be done first.
        loadHotWords();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        resultList = new ArrayList<ExpertModel>();
        adapter = new SearchResultRecyclerViewAdapter(this, resultList);
        // Wrapped so that a footer row can be added below the results.
        HeaderWrapAdapter headerWrapAdapter = new HeaderWrapAdapter(adapter);

        mRecyclerview.setAdapter(headerWrapAdapter);

        loadingFooter = new LoadingFooter(this);
        FrameLayout.LayoutParams footerParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParam.gravity = Gravity.CENTER;
        loadingFooter.getRootView().setLayoutParams(footerParam);
        headerWrapAdapter.addFooterView(loadingFooter.getRootView());

        // Watches the scroll position through the layout manager and calls onLoadMore with a page
        // number when more results are wanted.
        loadMoreHelper = new PagingScrollListener(this, layoutManager);
        mRecyclerview.addOnScrollListener(loadMoreHelper);
        adapter.setItemActionListener(this);

        // Every edit reaches updateSearchButton, which keeps keyword and the button in step with
        // the text.
        search_title.addTextChangedListener(keywordWatcher);//搜索编辑框监听事件
        // Called directly because the watcher fires only on later edits; with an empty box the
        // screen starts with the cancel button.
        updateSearchButton();//更新搜索与取消按钮文字与监听事件
        refresh = true;

        //点击通用位置外，关闭输入法键盘
        default_page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //隐藏软键盘
                        KeyboardUtils.hideKeyboard(SearchActivity.this);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Paired with the unregister in onDestroy; onEvent is the subscriber method.
        EventBus.getDefault().register(this);
    }

    /**
     * The paging helper's state starts over before the request, and refresh is set before
     * loadSearchResults because the callback reads it.
     */
    public void loadFirstPage() {
        loadMoreHelper.reset();

        refresh = true;
        loadSearchResults(1);
    }

    /**
     * 加载搜索热词，搜索推荐词
     */
    public void loadHotWords() {
        // Parsed with CompanyParams, while the search request uses ResponseConverter.
        HttpRequest request = new HttpRequest();

        request.setParser(new CompanyParams());
        MentorApi api = (MentorApi) request.create(MentorApi.class);

        request.setCall(api.getSearchTags());
        request.setCallback(hotWordsCallback);
        request.execute();
    }

    /**
     * 搜索热词与推荐词的请求回调
     */
    ResponseCallback<ApiResponse<SearchTag>> hotWordsCallback = new ResponseCallback<ApiResponse<SearchTag>>() {

        // default_page is shown only when at least one word list is non-empty, and the
        // default_page null check skips all work once unbind has cleared the views.
        @Override
        public void onResponse(Response<ApiResponse<SearchTag>> response) {
            if (response != null && default_page != null) {
                SearchTag tag = response.body().getData();
                if (tag != null) {
                    if (tag.getHotWords() != null && tag.getHotWords().size() > 0) {
                        default_page.setVisibility(View.VISIBLE);
                        hotkeyword.setTags(buildTags(tag.getHotWords()));
                        hotkeyword.setOnTagClickListener(new TagListView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagView tagView, Tag tag) {
                                // The tag text becomes the search term only through
                                // updateSearchButton, which copies it into keyword before
                                // loadFirstPage reads it.
                                search_title.setText(tag.getText());
                                search_title.setSelection(search_title.getText().length());
                                updateSearchButton();

                                default_page.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                KeyboardUtils.hideKeyboard(SearchActivity.this);
                                //发送搜索请求
                                showProgress("");
                                loadFirstPage();
                            }
                        });
                    }
                    if (tag.getRecommendWords() != null && tag.getRecommendWords().size() > 0) {
                        default_page.setVisibility(View.VISIBLE);
                        recommendword.setTags(buildTags(tag.getRecommendWords()));
                        recommendword.setOnTagClickListener(new TagListView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagView tagView, Tag tag) {
                                search_title.setText(tag.getText());
                                search_title.setSelection(search_title.getText().length());
                                updateSearchButton();

                                default_page.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                KeyboardUtils.hideKeyboard(SearchActivity.this);
                                //发送搜索请求
                                showProgress("");
                                loadFirstPage();
                            }
                        });
                    }
                }
                // Runs whether or not any tags arrived, so the keyboard opens for typing either
                // way.
                search_title.requestFocus();//搜索编辑框获取焦点
                KeyboardUtils.showKeyboard(search_title);
            }

        }

        @Override
        public void onFailure(Throwable t) {
            //弹出键盘
            search_title.requestFocus();
            KeyboardUtils.showKeyboard(search_title);
        }
    };

    /**
     * 生成TAG列表数据，显示到TAGView上
     */
    private List<Tag> buildTags(List<String> data) {
        // Each tag keeps its index in data as its position, so tag i shows data.get(i); an empty
        // list gives no tags.
        List<Tag> tags = new ArrayList<>();
        int length = data.size();
        for (int i = 0; i < length; i++) {
            Tag tag = new Tag();
            tag.setPosition(i);
            tag.setSelectable(true);
            tag.setBackgroundRes(R.drawable.search_home_selector);
            tag.setText(data.get(i));
            tags.add(tag);
        }

        return tags;
    }

    /**
     * 更新搜索与取消按钮文字与监听事件
     */
    private void updateSearchButton() {
        // TextUtils.isEmpty treats null and zero length alike; a lone space counts as text, so
        // keyword can be blank spaces.
        if (!TextUtils.isEmpty(search_title.getText())) {
            keyword = search_title.getText().toString();
            //不为空
            clear_keyword.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every edit; setText("") fires the watcher
            // again, which takes the else branch.
            clear_keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search_title.setText("");
                }
            });
            search_btn.setText("搜索");
            search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    default_page.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(SearchActivity.this);
                    //发送搜索请求
                    showProgress("");
                    loadFirstPage();
                }
            });
        } else {
            // With no text the button reads cancel and closes the activity, while keyword keeps
            // its last value.
            clear_keyword.setVisibility(View.GONE);
            search_btn.setText("取消");
            search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    private TextWatcher keywordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only afterTextChanged acts; the other two callbacks are required by the interface.
        public void afterTextChanged(Editable s) {
            updateSearchButton();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views, which is why the callbacks check swipeRefresh, default_page and
        // search_title for null before use.
        ButterKnife.unbind(this);
        // Any exception from unregister is caught and ignored.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadMore(int pageNo) {
        // Marks the coming response as a later page rather than a first-page load.
        refresh = false;
        loadSearchResults(pageNo);
    }

    /**
     * 加载搜索结果
     */
    public void loadSearchResults(int page) {
        // The footer shows loading until the callback sets another state.
        loadingFooter.setState(LoadingFooter.State.Loading);
        HttpRequest request = new HttpRequest();
        request.setParser(new ResponseConverter());

        MentorApi api = (MentorApi) request.create(MentorApi.class);
        // Page numbers start at 1, as loadFirstPage passes, and keyword is read at the time of the
        // call.
        request.setCall(api.searchServices(keyword, page));

        request.setCallback(searchCallback);

        request.execute();
    }

    ResponseCallback<PagedResponse<ExpertModel>> searchCallback = new ResponseCallback<PagedResponse<ExpertModel>>() {

        @Override
        public void onResponse(Response<PagedResponse<ExpertModel>> response) {
            // Both progress indicators are stopped first on every response; hideProgress does
            // nothing if the dialog is not showing.
            hideProgress();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (response == null) {
                // A null response shows a maintenance message in the footer and leaves the list as
                // it is.
                loadingFooter.showContent("系统维护中");
            } else {
                // isFirstPage comes from the response body, not from refresh, so the paging helper
                // is reset whenever the server reports a first page.
                if (response.body().isFirstPage()) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    loadMoreHelper.reset();
                }

                // An empty first page clears the list: updateItems(null, true). An empty later page
                // keeps the loaded results.
                if (response.body().isEmpty() && !refresh) {
                    // Chosen by refresh: after onLoadMore(3) returns nothing, refresh is false and
                    // the footer just goes idle.
                    loadingFooter.setState(LoadingFooter.State.Idle);
                } else if (response.body().isEmpty()) {

                    // An empty result for a first-page search shows the no-result image, and
                    // tapping it opens a web page in ContainerActivity.
                    loadingFooter.showImage(R.drawable.category_noresult, "没有您搜索的内容");
                    loadingFooter.setOnEmptyClickListener(new LoadingFooter.OnMoreClickListener() {
                        @Override
                        public void onClick() {
                            Intent priceIntent = new Intent(SearchActivity.this, ContainerActivity.class);
                            // ContainerActivity gets the fragment class under key.fragmentClass
                            // and the address under WEBURL.
                            priceIntent.putExtra("key.fragmentClass", WebFragment.class);
                            priceIntent.putExtra("WEBURL", AppUrls.noResultUrl);
                            startActivity(priceIntent);

                        }
                    });

                    if (adapter != null) {
                        adapter.updateItems(null, true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        ArrayList<ExpertModel> items = response.body().getList();

                        // refresh (true after loadFirstPage, false after onLoadMore) is passed on
                        // as the second argument of updateItems.
                        adapter.updateItems(items, refresh);
                        adapter.notifyDataSetChanged();
                    }
                    if (search_title != null) {
                        // Focus moves to the backup field so the search box loses focus once
                        // results are shown.
                        search_title.clearFocus();
                        search_title_backup.requestFocus();
                    }

                }
            }

        }

        @Override
        public void onFailure(Throwable t) {
            // A failure only stops the progress indicators; the footer and list are left
            // unchanged.
            hideProgress();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        }
    };
    DialogPlus loadingDialog;
    ProgressBar progressBar;
    TextView progressText;

    private void initLoadingDialog() {
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        // With setCancelable(false) and an empty back-press listener the user cannot close the
        // dialog; in this class only hideProgress dismisses it.
        loadingDialog = DialogPlus.newDialog(this)
                .setContentHolder(holder).setGravity(Gravity.CENTER)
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
        // progressBar and progressText are looked up once from the holder view and reused by
        // showProgress and hideProgress.
        View viewHolder = loadingDialog.getHolderView();
        progressBar = (ProgressBar) viewHolder.findViewById(R.id.progressBar);
        progressText = (TextView) viewHolder.findViewById(R.id.progressBar_text);
    }

    private void showProgress(String content) {
        // The show and hide methods both check the dialog's current state with isShowing(), so repeated
        // calls do nothing. A second showProgress while the dialog is open also does not change
        // the text.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            progressText.setText(content);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    /**
     * The bar and text are hidden before dismissal, and showProgress makes them visible again next
     * time.
     */
    private void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position, SearchResultRecyclerViewAdapter.ItemViewHolder holder) {
        // position is used directly as an index into adapter.getItems(), and the detail screen
        // gets that item's tutor url under key_url.
        ExpertModel detail = adapter.getItems().get(position);
        Intent intent = new Intent(this, ExpertDetailActivityNew.class);
        intent.putExtra("key_url", detail.getTutorurl());
        startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false so long presses are not consumed here.
        return false;
    }

    @Subscribe
    public void onEvent(ApproveEvent event) {
        switch (event.getAction()) {
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                finish();
                break;
            default:
                break;
        }
    }
}
