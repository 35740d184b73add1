/*
 * Main screen: a tabbed ViewPager plus start-up of push, sharing, analytics and IM login. onCreate
 * builds the tabs, whose selected look is the selected state of each tab's custom view, and calls
 * bindPush when a user is already logged in. bindPush sends the push ids to the server; its
 * callback stores the returned account and token and logs into the IM AuthService with them.
 * EventBus events switch pages, refresh the notice count and handle login and logout. Two separate
 * callbacks feed the badge on tab 2, which shows the sum of reminder and unread-message counts.
 * Back must be pressed twice within 2000 ms to exit.
 */
package youmi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.AppMetaDataUtils;
import cn.velvatra.framework.utils.DeviceInfoUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.im.ImCache;
import cn.velvatra.im.reminder.ReminderItem;
import cn.velvatra.im.reminder.ReminderManager;
import cn.velvatra.im.reminder.ReminderUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.adapters.MainPagerAdapter;
import cn.velvatra.mentor.models.BindIdModel;
import cn.velvatra.mentor.models.NoticeNumModel;
import cn.velvatra.mentor.view.NoScrollViewPager;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import app.api.MentorApi;
import network.AppraiseRequestParser;
import network.CompanyParams;
import app.event.HomeStateEvent;
import app.event.NoticeNumEvent;
import app.login.event.LoginEvent;
import app.logout.CacheCleaner;
import api.ApiResponse;
import api.ApiResponse2;
import app.prefs.LoginCredentials;

import chat.ResetImEvent;
import chat.UnreadCountEvent;

import youmi.utils.LoginHelper;

import com.baidu.android.pushservice.PushManager;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements ReminderManager.ReminderListener {

    /**
     * Centered spinner that initProgressBar adds over the content root, starting hidden.
     */
    private ProgressBar progressBar;
    /**
     * Supplies the app, user and channel ids that bindPush sends; taken from the application in
     * onCreate, before any bindPush call.
     */
    private cn.velvatra.framework.utils.PushManager userConfig;
    private MainPagerAdapter pagerAdapter;
    private AbortableFuture<LoginInfo> loginFuture;

    /**
     * ButterKnife.bind in onCreate fills this field and mViewPager through
     * HomeActivity$$ViewBinder, so neither may be private.
     */
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Tab index from the "tabId" extra, 0 when absent; read in onCreate and again in onNewIntent.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        selectedTab = getIntent().getIntExtra("tabId", 0);
        // 设置状态栏为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so
            // the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Each tab gets the adapter's custom view for its position; all selection highlighting in
        // this class goes through these views' selected state.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }

        //设置初始选中项状态
        mTabLayout.getTabAt(selectedTab).getCustomView().setSelected(true);

        // false jumps without the swipe animation; an offscreen limit of 4 keeps up to four pages
        // on each side alive, so tab pages keep their state.
        mViewPager.setCurrentItem(selectedTab, false);
        mViewPager.setOffscreenPageLimit(4);

        // Clearing first drops any listener setupWithViewPager added, so only the listener below
        // moves the pager when a tab is picked.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 2 needs a login. For example, logged out on page 1 and tapping tab 2: login
                // starts, tab 2's view is unselected, tab 1's is re-selected and the pager stays
                // on page 1.
                if(!UserLoginManager.getInstance().isLoggedIn()){
                    if(tab.getPosition() == 2){
                        LoginHelper.getInstance().login(HomeActivity.this);
                        mTabLayout.getTabAt(2).getCustomView().setSelected(false);
                        mTabLayout.getTabAt(mViewPager.getCurrentItem()).getCustomView().setSelected(true);
                    }else{
                        // If the tapped tab is already the pager's page, its view stays selected;
                        // otherwise the old page's view is cleared before the jump.
                        if(mViewPager.getCurrentItem() == tab.getPosition()){
                            mTabLayout.getTabAt(mViewPager.getCurrentItem()).getCustomView().setSelected(true);
                            mViewPager.setCurrentItem(tab.getPosition(),false);
                        }else{
                            mTabLayout.getTabAt(mViewPager.getCurrentItem()).getCustomView().setSelected(false);
                            mViewPager.setCurrentItem(tab.getPosition(),false);
                        }
                    }
                }else{
                    if(mViewPager.getCurrentItem() == tab.getPosition()){
                        mTabLayout.getTabAt(mViewPager.getCurrentItem()).getCustomView().setSelected(true);
                        mViewPager.setCurrentItem(tab.getPosition(),false);
                    }else{
                        mTabLayout.getTabAt(mViewPager.getCurrentItem()).getCustomView().setSelected(false);
                        mViewPager.setCurrentItem(tab.getPosition(),false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // A refused tap on tab 2 never moves TabLayout's own selection off tab 2, so a later
            // tap on tab 2 arrives here as a reselect. Logged out, it starts login again; logged
            // in, it makes tab 2 the only selected view among tabs 0 to 3 and shows its page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(tab.getPosition() == 2){
                    if(!UserLoginManager.getInstance().isLoggedIn()){
                        LoginHelper.getInstance().login(HomeActivity.this);
                    }else{
                        mTabLayout.getTabAt(0).getCustomView().setSelected(false);
                        mTabLayout.getTabAt(1).getCustomView().setSelected(false);
                        mTabLayout.getTabAt(2).getCustomView().setSelected(true);
                        mTabLayout.getTabAt(3).getCustomView().setSelected(false);
                        mViewPager.setCurrentItem(tab.getPosition(),false);
                    }
                }
            }
        });

        // Must be set before bindPush, which reads app, user and channel ids from it.
        userConfig = YoumiApplication.getInstance().getPushManager();

        initProgressBar();
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(getApplicationContext());
        // Logged-out users are bound later, when a LoginEvent triggers bindPush.
        if(UserLoginManager.getInstance().isLoggedIn()){
            bindPush();
        }

        MobclickAgent.setDebugMode(false);
        // Push work starts with the api_key from the manifest meta-data. onStop stops it, and
        // onStart and onResume resume it when it is disabled.
        PushManager.startWork(getApplicationContext(), 0,
                AppMetaDataUtils.readMetaData(this, "api_key"));

        PushManager.disableLbs(this);
        reportDeviceInfo();
        fetchNoticeNum();
        // Registration enables the four @Subscribe onEvent methods until onDestroy unregisters.
        EventBus.getDefault().register(this);

        // 设置听筒
        UserPreferences.setEarPhoneModeEnable(true);
        MessageAudioControl.getInstance(this).setEarPhoneModeEnable(true);

        // Lets onReminderChanged update the tab 2 badge; removed again in onDestroy.
        registerReminder(true);
        MobclickAgent.onEvent(this,"MainPage");
    }

    /**
     * Returns the MD5 of key when the manifest's IM app key equals one of the three listed keys.
     * Otherwise, including when getAppKey returns null, key is returned unchanged.
     */
    private String encodeKey(String key){
        String appKey = getAppKey(this);
        boolean encrypt = "NIM_APP_KEY_PLACEHOLDER_1".equals(appKey)
                || "NIM_APP_KEY_PLACEHOLDER_2".equals(appKey)
                || "NIM_APP_KEY_PLACEHOLDER_3".equals(appKey);
        return encrypt ? MD5.getStringMD5(key) : key;
    }

    /**
     * Reads com.netease.nim.appKey from the application meta-data. Any exception, such as a
     * NullPointerException when metaData is absent, is printed and yields null.
     */
    private static String getAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Credentials are stored before ResetImEvent is posted, so a subscriber that reads
     * LoginCredentials sees the new pair.
     */
    private void saveLogin(String account, String token) {
        LoginCredentials.setAccount(account);
        LoginCredentials.setToken(token);
        EventBus.getDefault().post(new ResetImEvent("action_reset_im_fragment",""));
    }

    /**
     * Handles the bindPush reply. On success it saves the returned accid and token, then logs into
     * the IM AuthService with the same pair. A failed request or a reply that is not a success
     * does nothing.
     */
    ResponseCallback<ApiResponse<BindIdModel>> bindIdCallback = new ResponseCallback<ApiResponse<BindIdModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<BindIdModel>> response) {
            if(response != null && response.body().isSuccess()){
                final String Account = response.body().getData().getAccid();
                final String Token = response.body().getData().getToken();

                final LoginInfo info = new LoginInfo(Account, Token);
                //保存账号和token
                saveLogin(Account, Token);
                // ImCache gets the lower-cased account, while LoginCredentials keeps it exactly as
                // returned.
                ImCache.setAccount(Account.toLowerCase());

                // On IM login success, the account and token the service returns are saved again,
                // which posts ResetImEvent a second time. Failure and exception keep the values
                // saved before login.
                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                         onLoginSuccess((LoginInfo) response);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    public void onLoginSuccess(LoginInfo response) {
                        if (response != null) {
                            saveLogin(response.getAccount(), response.getToken());
                        }
                    }
                    @Override
                    public void onException(Throwable exception) {

                    }
                };

                // 执行登录
              NIMClient.getService(AuthService.class).login(info).setCallback(callback);
            }
        }

        @Override
        public void onFailure(Throwable t) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is swallowed. For back, with a first press at t=10000, a toast shows and
        // the time is recorded; a press at 11500 (1500 ms later) finishes and calls exitApp, while
        // one at 12500 only shows the toast again.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 2000) {
                    ToastUtils.show(this, "再按一次退出程序");
                    lastBackPressTime = now;
                } else {
                    finish();

                    YoumiApplication.getInstance().exitApp();

                }

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // stopWork in onStop turns push off, so it is resumed here when the screen comes back.
        if (!PushManager.isPushEnabled(getApplicationContext())) {
            PushManager.resumeWork(getApplicationContext());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Marks the new "tabId" tab's view selected and moves the pager there; other tabs' views
        // keep their state, and getIntent() still returns the launching intent.
        selectedTab = intent.getIntExtra("tabId", 0);
        mTabLayout.getTabAt(selectedTab).getCustomView().setSelected(true);

        mViewPager.setCurrentItem(selectedTab, false);

        super.onNewIntent(intent);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (!PushManager.isPushEnabled(getApplicationContext())) {
            PushManager.resumeWork(getApplicationContext());
        }
        // Analytics session timing is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PushManager.stopWork(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: ShareSDK, the EventBus registration (an unregister exception is
        // swallowed) and the reminder listener.
        ShareSDK.stopSDK();
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){}
        registerReminder(false);

    }

    /**
     * Adds the spinner to android.R.id.content, the FrameLayout holding the setContentView layout,
     * so it is drawn above that layout.
     */
    private void initProgressBar() {
        FrameLayout rootContainer = (FrameLayout) this.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);

        rootContainer.addView(progressBar);
    }


    /**
     * Sends the push app, user and channel ids with CompanyParams parsing; bindIdCallback takes
     * the reply and logs into IM. Called from onCreate when logged in, and on each login
     * LoginEvent.
     */
    public void bindPush() {

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", userConfig.getAppId());
        params.put("user_id", userConfig.getUserId());
        params.put("channel_id", userConfig.getChannelId());

        HttpRequest request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        Call<ApiResponse<BindIdModel>> call = ((MentorApi) request.create(MentorApi.class)).bindPush(params);
        request.setCall(call);
        request.setCallback(bindIdCallback);
        request.execute();
    }

    /**
     * Posts the device model, device id, channel, app version and OS version to /ykapi/appver.
     * Appending "" makes the id a String, so a null MAC address is sent as "null".
     */
    public void reportDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        HashMap params = new HashMap<>();
        params.put("app", "android");
        params.put("model", DeviceInfoUtils.getDeviceModel());
        params.put("deviceid", DeviceInfoUtils.getMacAddress() + "");
        params.put("channel", AppMetaDataUtils.getChannelName(this));
        params.put("version", DeviceInfoUtils.getAppVersionName());
        params.put("sysver", DeviceInfoUtils.getOsVersion());

        HttpRequest request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        Call<ApiResponse2> call = ((MentorApi) request.create(MentorApi.class)).submitForm("/ykapi/appver", params);
        request.setCall(call);
        request.setCallback(deviceInfoCallback);
        request.execute();
    }

    /**
     * Both the reply and a failure are ignored, so the report is sent once with no follow-up.
     */
    ResponseCallback<ApiResponse2> deviceInfoCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {

        }

        @Override
        public void onFailure(Throwable t) {

        }
    };

    /**
     * Requests the notice count. noticeNumCallback posts it as a NoticeNumEvent with action
     * notice_num_action, and onEvent passes it to ReminderManager.updateCount.
     */
    public void fetchNoticeNum() {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new CompanyParams());

        Call<ApiResponse<NoticeNumModel>> call = ((MentorApi) request.create(MentorApi.class)).getNoticeCount();
        request.setCall(call);
        request.setCallback(noticeNumCallback);
        request.execute();
    }

    ResponseCallback<ApiResponse<NoticeNumModel>> noticeNumCallback = new ResponseCallback<ApiResponse<NoticeNumModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<NoticeNumModel>> response) {
            EventBus.getDefault().post(new NoticeNumEvent("notice_num_action", response.body().getData().getNum()));
        }

        @Override
        public void onFailure(Throwable t) {

        }
    };

    /**
     * true adds this activity as a ReminderManager listener, and false removes it.
     */
    private void registerReminder(boolean register) {
        if (register) {
            ReminderManager.getInstance().addListener(this);
        } else {
            ReminderManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onReminderChanged(ReminderItem item) {
        // The badge shows reminders plus unread messages, using the unreadCount from the last
        // UnreadCountEvent. For example, 3 and 5 show formatCount(8), while 0 and 0 hide the
        // badge.
        reminderCount = item.getCount();
        mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.unread_number_tip).setVisibility(item.getCount()+unreadCount > 0 ? View.VISIBLE : View.GONE);
        if(item.getCount() + unreadCount > 0){
            ((TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.unread_number_tip)).setText(String.valueOf(ReminderUtils.formatCount(item.getCount()+unreadCount)));
        }
    }

    @Subscribe
    public void onEvent(HomeStateEvent event){
        // home_state_action returns to page 0, using ViewPager's default smooth scroll, and moves
        // the tab indicator there; other actions are ignored.
        switch (event.getAction()){
            case "home_state_action":
                mViewPager.setCurrentItem(0);
                mTabLayout.setScrollPosition(0, 0.0f, true);
            break;
        }
    }
    @Subscribe
    public void onEvent(NoticeNumEvent event){
        // notice_num_action_login refetches the count from the server, while notice_num_action
        // already carries the count as its payload.
        switch (event.getAction()){
            case "notice_num_action_login":
                fetchNoticeNum();
            break;
            case "notice_num_action":
                // The payload is a String; parseInt throws NumberFormatException if it is not a
                // decimal integer.
                ReminderManager.getInstance().updateCount(Integer.parseInt(event.getPayload()));
            break;
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()){
            // A first login and a normal login both bind push and IM through bindPush.
            case "user_login_action_frist":
            case "user_login_action_succ":
               bindPush();
            break;
            // Logout empties the stored account and token, logs out of the IM AuthService, clears
            // the IM message database and then clears caches through CacheCleaner.
            case "user_login_action_logout":
                LoginCredentials.setToken("");
                LoginCredentials.setAccount("");
                NIMClient.getService(AuthService.class).logout();
                NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                CacheCleaner.clearAll();
        }
    }

    /**
     * Latest counts from the two badge sources. Each handler adds the other's stored value, so
     * either event refreshes the combined badge.
     */
    int reminderCount = 0;
    int unreadCount = 0;
    @Subscribe
    public void onEvent(UnreadCountEvent event){
        switch (event.getAction()){
            case "action_unread_msg_count":
                 unreadCount = event.getPayload();
                mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.unread_number_tip).setVisibility(unreadCount+reminderCount > 0 ? View.VISIBLE : View.GONE);
                if(unreadCount + reminderCount > 0){
                    ((TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.unread_number_tip)).setText(String.valueOf(ReminderUtils.formatCount(unreadCount+reminderCount)));
                }
                break;

        }
    }

}
