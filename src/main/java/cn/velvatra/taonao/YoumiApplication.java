/*
 * Application subclass that sets up process-wide services at start and exposes itself and its
 * context through static getters. onCreate stores the instance, then starts push, Fresco and a
 * video cache, and initialises the NIM client in every process with saved login data and built SDK
 * options. Pinyin, the UI kit, notification toggling and locale tracking run only in the main
 * process. The user-info and contact providers read the NIM caches; the same provider objects go
 * both into the UI kit and into the SDK options. The class also holds app-wide values set by other
 * code: current activity, update info, service phone and search hint.
 */
package cn.velvatra.taonao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.utils.DeviceInfoUtils;
import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.PushManager;
import cn.velvatra.im.ImCache;
import cn.velvatra.im.session.SessionHelper;
import cn.velvatra.taonao.modules.upgrade.model.UpdateInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import bootstrap.BaseContextInstaller;

import app.prefs.LoginCredentials;
import config.NotificationConfigs;

import youmi.AppUrls;
import youmi.SplashActivity;

public class YoumiApplication extends AppContextHolder {

	public static final String PUSH_MSG_ACTION = "com.umiwi.ui.push_msg";
	/**
	 * Set in onCreate, so getAppContext returns null if called before the application is created.
	 */
	private static Context appContext;


	/**
	 * Assigned as the first step after super.onCreate; getInstance returns null before then.
	 */
	private static YoumiApplication instance = null;
	private PushManager pushManager;
	/**
	 * Only a reference set by callers through setCurrentActivity; it is null until then and is not
	 * cleared here.
	 */
	private Activity currentActivity = null;
	/**
	 * Created with no Looper argument while the application object is constructed, so it binds to
	 * the main thread's looper.
	 */
	private Handler mainHandler = new Handler();

	/**
	 * Null until setUpdateInfo is called; nothing here fills it.
	 */
	private UpdateInfo updateInfo;

	public static AppUrls videoCache;

	public static Context getAppContext() {
		return appContext;
	}

	public static YoumiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		pushManager = new PushManager(this, YoumiApplication.PUSH_MSG_ACTION);

		Fresco.initialize(getApplicationContext());

		// Anonymous subclass whose only change is the fixed cache path it reports.
		videoCache = new AppUrls(this) {

			@Override
			public String getCachePath() {
				return "/youmi/videocache";
			}
		};

		// The preference is only ever set to true here; on devices without support an earlier
		// value is left as it was.
		if (DeviceUtils.isTextureViewSupported()) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			String key = getString(R.string.pref_key_enable_texture_view);
			pref.edit().putBoolean(key, true).apply();
		}

		ButterKnife.setDebug(BuildConfig.DEBUG);

		ImCache.setContext(this);

		// Runs in every process, before the main-process check. buildLoginInfo may give null when
		// no account or token is saved.
		NIMClient.init(this, buildLoginInfo(), buildSdkOptions());
		// 以下逻辑只在主进程初始化时执行
		if (isMainProcess()) {
			// init pinyin
			PinYin.init(this);
			PinYin.validate();

			initNimUi();

			// 云信sdk相关业务初始化
			NIMClient.toggleNotification(NotificationConfigs.isNotificationEnabled());  // 初始化消息提醒

			// Passing true applies the localized notification strings at once and registers
			// localeReceiver for later changes.
			setLocaleListening(true);
		}

	}

	/**
	 * Repeats the SDK and UI kit setup, so LoginCredentials and the options are read afresh.
	 * Pinyin and locale listening are not set up again.
	 */
	public void reinitNim() {
		NIMClient.init(this, buildLoginInfo(), buildSdkOptions());
		initNimUi();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs right after the base context is attached, which is before onCreate.
		BaseContextInstaller.install(this);
	}

	/**
	 * Lazily creates the manager if it is still null. The method is synchronized, so concurrent
	 * callers get one instance.
	 */
	public synchronized PushManager getPushManager() {
		if (pushManager == null) {
			pushManager = new PushManager(this, PUSH_MSG_ACTION);
		}
		return pushManager;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Reports the kill to the analytics SDK first, because killProcess ends the process and
	 * nothing after it runs.
	 */
	public void exitApp() {
		System.gc();
		MobclickAgent.onKillProcess(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 判断主进程
	public boolean isMainProcess() {
		// Secondary processes declared with a colon suffix, such as "cn.velvatra.taonao:remote",
		// do not match the package name, so this returns false there. A null process name also
		// gives false.
		return getPackageName().equals(DeviceInfoUtils.getProcessName(this));
	}


	/**
	 * The false branch is only valid after a true call, since unregisterReceiver throws
	 * IllegalArgumentException for a receiver that was never registered.
	 */
	private void setLocaleListening(boolean useAppLocaleWhenSystemLocaleChanged) {
		if (useAppLocaleWhenSystemLocaleChanged) {
			updateNimStrings();
			IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
			registerReceiver(localeReceiver, localeFilter);
		} else {
			unregisterReceiver(localeReceiver);
		}
	}


	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}


	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * A field initializer, so it already exists when onCreate calls setLocaleListening.
	 */
	private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				updateNimStrings();
			}
		}
	};

	/**
	 * Resolves each string from app resources at call time, so after a locale change the SDK gets
	 * text in the new locale.
	 */
	private void updateNimStrings() {
		NimStrings strings = new NimStrings();
		strings.status_bar_multi_messages_incoming = getString(R.string.nim_status_bar_multi_messages_incoming);
		strings.status_bar_image_message = getString(R.string.nim_status_bar_image_message);
		strings.status_bar_audio_message = getString(R.string.nim_status_bar_audio_message);
		strings.status_bar_custom_message = getString(R.string.nim_status_bar_custom_message);
		strings.status_bar_file_message = getString(R.string.nim_status_bar_file_message);
		strings.status_bar_location_message = getString(R.string.nim_status_bar_location_message);
		strings.status_bar_notification_message = getString(R.string.nim_status_bar_notification_message);
		strings.status_bar_ticker_text = getString(R.string.nim_status_bar_ticker_text);
		strings.status_bar_unsupported_message = getString(R.string.nim_status_bar_unsupported_message);
		strings.status_bar_video_message = getString(R.string.nim_status_bar_video_message);
		strings.status_bar_hidden_message_content = getString(R.string.nim_status_bar_hidden_msg_content);

		NIMClient.updateStrings(strings);
	}

	private UserInfoProvider userInfoProvider = new UserInfoProvider() {
		@Override
		public UserInfo getUserInfo(String account) {
			// On a cache miss this starts a remote fetch with no callback and still returns null.
			// A later call can find the user in the cache.
			NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
			if (user == null) {
				NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
			}
			return user;
		}

		@Override
		public int getDefaultIconResId() {
			return R.drawable.fragment_mine_photo;
		}

		@Override
		public Bitmap getTeamIcon(String teamId) {
			// Every teamId gets the same group avatar. The result is null when the resource is not
			// a bitmap drawable.
			Drawable drawable = getResources().getDrawable(R.drawable.nim_avatar_group);
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}

			return null;
		}

		@Override
		public Bitmap getAvatarForMessageNotifier(String account) {
			// 从缓存里拿头像
			UserInfo user = getUserInfo(account);
			// Reads only the cache, so an uncached user gets no notification avatar and no fetch
			// wait.
			return (user != null) ? ImageLoaderKit.getNotificationBitmapFromCache(user) : null;
		}

		@Override
		public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
			// P2P uses the alias. Team tries the team nickname, then the alias. Any other session
			// type, or an empty name, returns null.
			String nick = null;
			if (sessionType == SessionTypeEnum.P2P) {
				nick = NimUserInfoCache.getInstance().getAlias(account);
			} else if (sessionType == SessionTypeEnum.Team) {
				nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
				if (TextUtils.isEmpty(nick)) {
					nick = NimUserInfoCache.getInstance().getAlias(account);
				}
			}
			if (!TextUtils.isEmpty(nick)) {
				return nick;
			}

			return null;
		}
	};

	private ContactProvider contactProvider = new ContactProvider() {
		@Override
		public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
			List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
			// The result is copied into a new list, because List<NimUserInfo> cannot be returned
			// as List<UserInfo>. The list is sized to the cache result.
			List<UserInfoProvider.UserInfo> users = new ArrayList<UserInfoProvider.UserInfo>(nimUsers.size());
			if (!nimUsers.isEmpty()) {
				users.addAll(nimUsers);
			}

			return users;
		}

		@Override
		public int getMyFriendsCount() {
			return FriendDataCache.getInstance().getMyFriendCounts();
		}

		@Override
		public String getUserDisplayName(String account) {
			return NimUserInfoCache.getInstance().getUserDisplayName(account);
		}
	};

	/**
	 * Called after NIMClient.init in both onCreate and reinitNim; the providers passed here are
	 * the same objects used in buildSdkOptions.
	 */
	public void initNimUi() {
		// 初始化UIKit模块
		NimUIKit.init(this, userInfoProvider, contactProvider);
		// 会话窗口的定制初始化
		SessionHelper.init();
	}

	/**
	 * Returns login info only when both account and token are non-empty. The lower-cased account
	 * goes to ImCache, while LoginInfo keeps the original case. Otherwise it returns null and
	 * leaves ImCache unchanged.
	 */
	public LoginInfo buildLoginInfo(){
		String userName = LoginCredentials.getAccount();
		String token = LoginCredentials.getToken();

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)) {
			ImCache.setAccount(userName.toLowerCase());
			return new LoginInfo(userName, token);
		}
		return null;
	}

	/**
	 * Plain holders filled by other code; both stay null until their setters run.
	 */
	private String servicePhone;
	private String searchHint;

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getSearchHint() {
		return searchHint;
	}

	public void setSearchHint(String searchHint) {
		this.searchHint = searchHint;
	}

	/**
	 * Both hooks return null for every message; the object reaches the SDK only through
	 * buildSdkOptions.
	 */
	private MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
		@Override
		public String makeNotifyContent(String nick, IMMessage message) {
			return null;
		}

		@Override
		public String makeTicker(String nick, IMMessage message) {
			return null;
		}
	};

	/**
	 * Reuses the saved status-bar config, or a new one if none is saved, then overwrites the
	 * entrance, icon and sound. The same object is stored in ImCache, NotificationConfigs and the
	 * options, so all three share it.
	 */
	public SDKOptions buildSdkOptions() {
		SDKOptions options = new SDKOptions();

		StatusBarNotificationConfig statusBarNotificationConfig = NotificationConfigs.getStatusConfig();
		if (statusBarNotificationConfig == null) {
			statusBarNotificationConfig = new StatusBarNotificationConfig();
		}
		// 点击通知需要跳转到的界面
		statusBarNotificationConfig.notificationEntrance = SplashActivity.class;
		statusBarNotificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;

		// 通知铃声的uri字符串
		statusBarNotificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

		options.statusBarNotificationConfig = statusBarNotificationConfig;

		ImCache.setNotificationConfig(statusBarNotificationConfig);
		NotificationConfigs.setStatusConfig(statusBarNotificationConfig);

		// 配置保存图片，文件，log等数据的目录
		String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
		// The path is the external storage root plus the package name plus "/nim", for example
		// "<root>/cn.velvatra.taonao/nim".
		options.sdkStorageRootPath = sdkPath;

		// 配置数据库加密秘钥
		options.databaseEncryptKey = "NETEASE";

		// 配置是否需要预下载附件缩略图
		options.preloadAttach = true;

		// 配置附件缩略图的尺寸大小
		options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

		// 用户信息提供者
		options.userInfoProvider = userInfoProvider;

		// 定制通知栏提醒文案
		options.messageNotifierCustomization = notifierCustomization;

		return options;
	}

	/**
	 * Only forwards to the superclass implementation.
	 */
	@Override
	public void registerOnProvideAssistDataListener(OnProvideAssistDataListener listener){
		super.registerOnProvideAssistDataListener(listener);
	}
}
