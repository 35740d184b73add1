/*
 * Hosts three mentor list pages in a ViewPager linked to a TabLayout, plus a grid dialog of tags
 * loaded from the server and anchored at the top. The intent supplies the base list URL and the
 * initial tag title. Tag picks and price sort flips are broadcast as MentorListEvent over EventBus
 * so the pages can reload. The tab listener, the click handler and the back and navigation
 * handlers share priceOrder, title and tagDialog. A successful payment event closes the activity,
 * and the EventBus registration made in onCreate is undone in onDestroy.
 */
package cn.velvatra.mentor.ui.list;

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
import cn.velvatra.mentor.adapters.MentorTagAdapter;
import cn.velvatra.mentor.models.MentorSelectTagModel;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.event.MentorListEvent;
import network.ResponseConverter;
import app.payevent.PayStatusEvent;
import app.api.MentorApi;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.DrawableHelper;

/*
 * 导师列表容器，通过 intent 获取 url 和 title
 * */
public class MentorListContainerActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate. KEY_URL carries the base list URL handed to every page,
     * and KEY_TITLE carries the tag label shown at start.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    String url;
    String title;
    @Bind(R.id.price_seq)
    FrameLayout mPriceSeq;
    @Bind(R.id.price_image)
    TextView priceImage;
    /**
     * Holds the current price sort direction, either "asc" or "desc". It flips on each selection
     * of tab 2 and on each tap of the price header while tab 2 is current. The third page is
     * created with the starting value "asc".
     */
    String priceOrder = "asc";
    @Bind(R.id.tags)
    TextView tags;
    TabPagerAdapter pagerAdapter;
    /**
     * Pages in tab order. TabPagerAdapter reads this list by position, so its order must match the
     * adapter's titles and count.
     */
    ArrayList<PageFragment> fragments = new ArrayList<PageFragment>();
    MentorTagAdapter tagAdapter;
    ArrayList<MentorSelectTagModel> selectedTags;
    /**
     * Stays null until the tags label is first tapped, then is rebuilt on each opening. The back
     * and navigation handlers check it for null before using it.
     */
    DialogPlus tagDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor_list_container);
        ButterKnife.bind(this);

        // The black status bar is applied only on API 23 and later. Older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.BLACK);

        }

        // Navigation works like the back key: a showing tag dialog is closed first, and the
        // activity finishes only when no dialog is open.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != tagDialog) {
                    if (tagDialog.isShowing()) {
                        tagDialog.dismiss();
                    } else {
                        scrollToFinishActivity();
                    }
                } else {
                    scrollToFinishActivity();
                }

            }
        });
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        tags.setText(title);
        // Fills positions 0 to 2 with order keys "refreshtime", "onlinetime" and "price" and an
        // empty tag. Only the price page also receives priceOrder.
        fragments.add(new MentorRefreshTimeListFragment().newInstanceWithUrl(url, "refreshtime", ""));
        fragments.add(new MentorOnlineTimeListFragment().createByUrlOrderTag(url, "onlinetime", ""));
        fragments.add(new MentorPriceListFragment().newInstanceWithUrl(url, "price", priceOrder, ""));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.getTabAt(0).select();
        // A limit of 3 exceeds the two neighbour pages that a three-page pager needs, so no page
        // view is torn down when swiping.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();

        // Every selection of tab 2 flips the order. For example, starting on tab 0 with "asc",
        // choosing tab 2 shows the down icon, sets "desc" and posts "desc". Leaving for another
        // tab restores the neutral icon and grey text without changing priceOrder.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                if (tab.getPosition() == 2) {
                    if (priceOrder.equals("asc")) {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(MentorListContainerActivity.this, R.drawable.ic_price_down), null);
                        priceOrder = "desc";
                    } else {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(MentorListContainerActivity.this, R.drawable.ic_price_up), null);
                        priceOrder = "asc";
                    }
                    priceImage.setTextColor(getResources().getColor(R.color.color_primary));
                    // The event carries the new order under the price action.
                    // MentorOnlineTimeListFragment ignores this action.
                    EventBus.getDefault().post(new MentorListEvent("action_mentor_list_price", priceOrder));
                } else {
                    priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(MentorListContainerActivity.this, R.drawable.ic_price_noamal), null);
                    priceImage.setTextColor(getResources().getColor(cn.velvatra.pay.R.color.gray_40));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        // The adapter is created before loadTags so the asynchronous callback has something to
        // fill.
        selectedTags = new ArrayList<MentorSelectTagModel>();
        tagAdapter = new MentorTagAdapter();
        loadTags();
        // Registration happens last, after the views and pages exist, so PayStatusEvent handling
        // starts only once setup is done.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "页面", "分类列表页");
    }

    /**
     * Starts an asynchronous request for the index tags, parsed by ResponseConverter, and delivers
     * the result to tagCallback.
     */
    private void loadTags() {
        HttpRequest<PagedResponse<MentorTagModel>> req = new HttpRequest<PagedResponse<MentorTagModel>>();
        req.setParser(new ResponseConverter());
        MentorApi api = req.create(MentorApi.class);
        req.setCall(api.getIndexTags());
        req.setCallback(tagCallback);
        req.execute();
    }

    /**
     * On success the adapter gets the tag list together with the current title so it can mark the
     * active tag. Unsuccessful responses and failures leave the adapter unfilled, so the dialog
     * opens with no tags.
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
     * Both views are wired here through the generated binder. tags toggles the dialog, and
     * price_seq either moves to the price tab or flips the price order.
     */
    @OnClick({R.id.tags, R.id.price_seq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tags:
                if (null != tagDialog && tagDialog.isShowing()) {
                    tagDialog.dismiss();
                } else {
                    // The dialog is placed just below the action bar. The actionBarSize theme
                    // attribute is resolved to pixels and used as the top margin, and if the
                    // attribute does not resolve the margin stays 0.
                    TypedValue tv = new TypedValue();
                    int actionBarHeight = 0;
                    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                    }
                    // Tags are laid out in a grid of 3 columns.
                    com.orhanobut.dialogplus.GridHolder holder = new com.orhanobut.dialogplus.GridHolder(3);
                    tagDialog = DialogPlus.newDialog(this).setContentHolder(holder).setAdapter(tagAdapter).setGravity(Gravity.TOP).setOutMostMargin(0, actionBarHeight, 0, 0).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // Takes the tag at the clicked position, then updates the label and
                            // the adapter's selection. It posts the tag's detail URL so each page
                            // reloads from it, logs the choice and closes the dialog.
                            MentorTagModel model = tagAdapter.getTagModel(position);
                            title = model.getName();
                            tags.setText(title);
                            tagAdapter.setSelectedTag(title);
                            EventBus.getDefault().post(new MentorListEvent("action_mentor_list_tag", model.getDetailurl()));
                            MobclickAgent.onEvent(MentorListContainerActivity.this, "分类-tag", title);
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // Restores the down arrow when the dialog closes. The up arrow is set
                            // just after show.
                            if (!dialog.isShowing()) {
                                tags.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(MentorListContainerActivity.this, R.drawable.ic_tag_down), null);
                            }
                        }
                    }).create();
                    tagDialog.show();
                    tags.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(MentorListContainerActivity.this, R.drawable.ic_tag_up), null);
                }
                break;
            case R.id.price_seq:
                // When another tab is current, selecting tab 2 lets the tab listener do the flip.
                // When tab 2 is already current, the flip is done here instead. For example, on
                // tab 2 with "desc", a tap sets "asc" and posts it.
                if (mViewPager.getCurrentItem() != 2) {
                    mTabLayout.getTabAt(2).select();
                } else {
                    if (priceOrder.equals("asc")) {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(this, R.drawable.ic_price_down), null);
                        priceOrder = "desc";
                    } else {
                        priceImage.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(this, R.drawable.ic_price_up), null);
                        priceOrder = "asc";
                    }
                    priceImage.setTextColor(getResources().getColor(R.color.color_primary));
                    EventBus.getDefault().post(new MentorListEvent("action_mentor_list_price", priceOrder));
                    mTabLayout.getTabAt(2).select();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The back key is always consumed. It closes a showing tag dialog, and otherwise it finishes
     * the activity. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                consumed = true;
                if (null != tagDialog && tagDialog.isShowing()) {
                    tagDialog.dismiss();
                } else {
                    scrollToFinishActivity();
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregister is swallowed so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Reports a fixed count of 3, matching the three titles and the three pages in fragments. The
     * third title is blank spaces only.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"综合", "最新", "    "};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Finishes the activity only on "pay_action_succ". All other payment actions are ignored.
     */
    @Subscribe
    public void onEvent(PayStatusEvent action) {
        switch (action.getAction()) {
            case "pay_action_succ":
                finish();
                break;
            default:
                break;
        }
    }
}
