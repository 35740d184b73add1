package youmi.utils;

import android.content.Context;
import android.content.Intent;

import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.login.ui.YMLoginActivity;
import cn.velvatra.mentor.ui.user.ForgetPasswordFragment;
import cn.velvatra.mentor.ui.user.LoginPureFragment;
import cn.velvatra.mentor.ui.user.RegisterShowFragment;
import youmi.ContainerActivity;

/**
 * Opens the login, register and password screens, and starts a login in YMLoginActivity.
 */
public class LoginHelper {

    public static LoginHelper getInstance() {
        return SingletonFactory.getInstance(LoginHelper.class);
    }

    /**
     * The login screen.
     */
    public void login(Context context) {
        // The same screen as loginByPhone, with a null phone.
        loginByPhone(context, null);
    }

    /**
     * The login screen with the phone number filled in.
     */
    public void loginByPhone(Context context, String phone) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // The same key as ContainerActivity.KEY_FRAGMENT_CLASS; the Class goes in as a
        // Serializable.
        intent.putExtra("key.fragmentClass", LoginPureFragment.class);
        intent.putExtra(LoginPureFragment.PHONE_NUM_EXTRA_KEY, phone);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity; this holds for every
        // method here.
        context.startActivity(intent);
    }

    /**
     * Logs in with a login type of YMLoginActivity (1: user name and password).
     */
    public void login(Context context, int type, String username, String password) {
        Intent intent = new Intent(context, YMLoginActivity.class);
        intent.putExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, type);
        intent.putExtra(YMLoginActivity.EXTRA_USERNAME, username);
        // The password travels to YMLoginActivity in the intent extras.
        intent.putExtra(YMLoginActivity.EXTRA_PASSWORD, password);
        context.startActivity(intent);
    }

    /**
     * Signs in through WeChat (2), QQ (3) or Weibo (4), or binds WeChat (5).
     */
    public void oauthLogin(Context context, int type) {
        Intent intent = new Intent(context, YMLoginActivity.class);
        // Only the type is passed, with no user name or password.
        intent.putExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, type);
        context.startActivity(intent);
    }

    public void startRegister(Context context) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("key.fragmentClass", RegisterShowFragment.class);
        context.startActivity(intent);
    }

    public void startForgetPassword(Context context, String phone) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("key.fragmentClass", ForgetPasswordFragment.class);
        // phone is passed as given and may be null.
        intent.putExtra(ForgetPasswordFragment.PHONE_NUM_KEY, phone);
        context.startActivity(intent);
    }
}
