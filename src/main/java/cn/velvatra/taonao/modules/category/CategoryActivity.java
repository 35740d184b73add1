/*
 * Category screen with three list tabs (combined, latest, price) in a ViewPager. All three
 * fragments receive the same URL from the launching intent. The tag label opens a three-column
 * grid dialog of tags loaded from MentorApi, and the price tab flips between ascending and
 * descending order. Both a tag pick and an order change are broadcast as MentorListEvent on the
 * default EventBus, so the lists react without direct references. The sortOrder and title fields
 * are shared by the tab listener, the click handler and the tag callback. The back key and the
 * toolbar arrow close an open tag dialog before they close the screen, and a successful payment
 * event finishes the activity.
 */
package cn.velvatra.taonao.modules.category;

import api.PagedResponse;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.mentor.models.MentorSelectTagModel;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.category.all.AllListFragment;
import cn.velvatra.taonao.modules.category.latest.LatestListFragment;
import cn.velvatra.taonao.modules.category.price.PriceListFragment;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.api.MentorApi;
import app.event.MentorListEvent;
import app.payevent.PayStatusEvent;
import cn.velvatra.mentor.adapters.MentorTagAdapter;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.DrawableHelper;
import network.ResponseConverter;

public class CategoryActivity extends BaseActivity {
    /**
     * Intent keys read in onCreate; the title extra is also the first text of the tag label.
     */
    public static final String EXTRA_URL = "key_url";
    public static final String EXTRA_TITLE = "key_title";

    String url;
    /**
     * Name of the selected tag; it is replaced on each pick and passed to the adapter so that the
     * loaded tags can mark it.
     */
    String title;
    CategoryPagerAdapter pagerAdapter;
    MentorTagAdapter tagAdapter;
    ArrayList<MentorSelectTagModel> tagList;
    /**
     * Stays null until the tag label is first tapped; a new dialog is built on each open.
     */
    DialogPlus tagDialog;


    @Bind(R.id.price_seq)
    FrameLayout mPriceSeq;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.toolbar_actionbar)
    Toolbar mToolbar;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.price_image)
    TextView priceImage;

    @Bind(R.id.tags)
    TextView tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor_list_container);
        // Must run right after setContentView, because every @Bind field is null until then.
        ButterKnife.bind(this);

        // Black status bar on Android 6.0 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mToolbar.setNavigationIcon(R.drawable.subject_back_normal);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagDialog != null && tagDialog.isShowing()) {
                    tagDialog.dismiss();
                } else {
                    scrollToFinishActivity();
                }
            }
        });

        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        tags.setText(title);
        // Page order matters, because index 2 is hard-coded as the price tab in the tab listener
        // and in onClick. The price fragment gets the current sortOrder, which is already "desc"
        // because field initializers run before onCreate.
        fragments.add(new AllListFragment().newInstance(url, "refreshtime", ""));
        fragments.add(new LatestListFragment().newInstanceWithUrl(url, "onlinetime", ""));
        fragments.add(new PriceListFragment().newInstanceWithUrl(url, "price", sortOrder, ""));


        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Tab 0 is selected before the tab listener is attached, so this selection never flips the
        // price order.
        mTabLayout.getTabAt(0).select();

        // With only three pages, a limit of 3 keeps every page fragment alive while the user
        // swipes between tabs.
        mViewPager.setOffscreenPageLimit(3);

        pagerAdapter.notifyDataSetChanged();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                // Selecting the price tab flips the sort order
                if (tab.getPosition() == 2) {
                    if (sortOrder.equals("asc")) {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_price_down),null);
                        sortOrder = "desc";
                    } else {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_price_up),null);
                        sortOrder = "asc";
                    }
                    priceImage.setTextColor(getResources().getColor(R.color.color_primary));
                    EventBus.getDefault().post(new MentorListEvent("action_mentor_list_price", sortOrder));
                } else {
                    // Leaving the price tab only resets the label to its neutral icon and gray
                    // color; sortOrder keeps its value for the next visit.
                    priceImage.setCompoundDrawables(null, null,DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_price_noamal),null);
                    priceImage.setTextColor(getResources().getColor(R.color.gray_40));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tagList = new ArrayList<>();
        tagAdapter = new MentorTagAdapter();
        // The request is asynchronous and its callback fills tagAdapter, so the adapter has to
        // exist before this call.
        loadTags();
        // Registration lets onEvent receive PayStatusEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        MobclickAgent.onEvent(this, "AssortmentPageClick");

    }


    @OnClick({R.id.price_seq, R.id.tags})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tags:
                // A second tap on the label while the dialog is open just closes it, so the label
                // works as a toggle.
                if (tagDialog != null && tagDialog.isShowing()) {
                    tagDialog.dismiss();
                    break;
                }

                final TypedValue tv = new TypedValue();

                int actionBarHeight = 0;

                // The top margin is the theme's action bar height, so the dialog opens below the
                // toolbar; it stays 0 if the attribute does not resolve.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }

                final com.orhanobut.dialogplus.GridHolder holder = new com.orhanobut.dialogplus.GridHolder(3);

                tagDialog = DialogPlus.newDialog(this)
                        .setContentHolder(holder)
                        .setAdapter(tagAdapter)
                        .setGravity(Gravity.TOP)
                        .setOutMostMargin(0, actionBarHeight, 0, 0)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                // The clicked position is looked up in the adapter's loaded tag
                                // list; the pick updates the shared title, the label and the
                                // highlighted tag, then broadcasts the tag's detail URL.
                                MentorTagModel tagModel = tagAdapter.getTagModel(position);

                                title = tagModel.getName();
                                tags.setText(title);
                                tagAdapter.setSelectedTag(title);

                                EventBus.getDefault().post(new MentorListEvent("action_mentor_list_tag", tagModel.getDetailurl()));

                                MobclickAgent.onEvent(CategoryActivity.this, "分类-tag", title);
                                dialog.dismiss();
                            }
                        }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (!dialog.isShowing()) {
                            tags.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_tag_down), null);
                        }
                    }
                })
                        .create();
                tagDialog.show();
                tags.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_tag_up), null);
                break;
            case R.id.price_seq:
                // Away from the price tab, a tap only selects the tab, and the tab listener does
                // the flip and the post.
                if (mViewPager.getCurrentItem() != 2) {
                    mTabLayout.getTabAt(2).select();
                    break;
                }

                // On the price tab, selecting the tab again only fires the empty onTabReselected,
                // so this branch has to flip the order itself.
                if (sortOrder.equals("asc")) {
                    priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_price_down), null);
                    sortOrder = "desc";
                } else {
                    priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(CategoryActivity.this,R.drawable.ic_price_up), null);
                    sortOrder = "asc";
                }

                priceImage.setTextColor(getResources().getColor(R.color.color_primary));

                // Post the new order to the lists; flipping through the tab listener posts it
                // as well.
                EventBus.getDefault().post(new MentorListEvent("action_mentor_list_price", sortOrder));
                mTabLayout.getTabAt(2).select();
                break;
        }
    }

    private void loadTags() {
        HttpRequest<PagedResponse<MentorTagModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter<PagedResponse<MentorTagModel>>());
        request.setCall(request.create(MentorApi.class).getIndexTags());
        request.setCallback(tagCallback);
        request.execute();
    }

    /**
     * Only a successful response fills the adapter; failures are ignored, which leaves the dialog
     * with no tags.
     */
    ResponseCallback<PagedResponse<MentorTagModel>> tagCallback = new ResponseCallback<PagedResponse<MentorTagModel>>() {
        @Override
        public void onResponse(Response<PagedResponse<MentorTagModel>> response) {
            if (response.isSuccessful()) {
                tagAdapter.setData(response.body().getList(), title);
            }
        }

        @Override
        public void onFailure(Throwable error) {

        }
    };
    /**
     * Holds "asc" or "desc" and is read and flipped by both the tab listener and onClick.
     */
    String sortOrder = "desc";
    /**
     * Filled in onCreate; the pager adapter returns its items by position.
     */
    ArrayList<PageFragment> fragments = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back behaves like the toolbar arrow and returns true, so the default back handling
            // never runs for this key.
            case KeyEvent.KEYCODE_BACK:
                if (tagDialog != null && tagDialog.isShowing()) {
                    tagDialog.dismiss();
                } else {
                    scrollToFinishActivity();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexes match the order of the fragments; the third title is only whitespace, and the
         * price state is shown through priceImage.
         */
        private String[] titles = {"综合", "最新","    "};

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The fixed count has to match the three fragments and the three titles, or a lookup
            // by position fails.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is swallowed so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        String action = event.getAction();
        switch (action) {
            // Only the "pay_action_succ" action closes this screen; other pay actions are ignored.
            case "pay_action_succ":
                finish();
                break;
        }
    }

}
