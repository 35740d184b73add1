/*
 * Runs one login attempt, chosen by the intent's login type. A password login goes to
 * PasswordLoginManager, while WeChat, QQ and Weibo logins first get authorization from their SDKs
 * and then pass the tokens to OAuthLoginManager. Replies arrive as EventBus events in the
 * @Subscribe onEvent overloads, which either pass the user id to UserLoginManager or finish the
 * activity. WeChat binding (type 5) sends the same authorization request, but it exchanges the
 * code for an access token and calls bindWeixin instead of logging in. The activity stays
 * registered with EventBus from onCreate until onDestroy so those replies can reach it.
 */
package cn.velvatra.login.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.login.event.LoginEvent;
import app.login.event.LoginResultAction;
import app.login.event.OAuthLoginAction;
import app.login.event.WeixinAccessTokenAction;
import app.login.event.WeixinBindAction;
import app.login.event.WeixinTokenKeyAction;
import app.login.event.WeixinTokenLoginAction;

import cn.velvatra.framework.utils.AppMetaDataUtils;
import cn.velvatra.login.managers.OAuthLoginManager;
import cn.velvatra.login.managers.PasswordLoginManager;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.managers.WeiXinLoginManager;
import cn.velvatra.login.model.OAuthLoginResult;
import cn.velvatra.login.model.WeiXinAccessTokenResult;
import cn.velvatra.login.model.WeiXinLoginResult;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class YMLoginActivity extends AppCompatActivity {

    /**
     * Values of the EXTRA_LOGIN_TYPE extra. A missing or unknown value matches no case in
     * onCreate, so nothing is started.
     */
    static public final int LOGIN_TYPE_PASSWORD = 1;
    static public final int LOGIN_TYPE_WEIXIN = 2;
    static public final int LOGIN_TYPE_QQ = 3;
    static public final int LOGIN_TYPE_WEIBO = 4;
    static public final int LOGIN_TYPE_WEIXIN_BIND = 5;

    static public final String EXTRA_LOGIN_TYPE="login.type";
    static public final String EXTRA_USERNAME = "key.username";
    static public final String EXTRA_PASSWORD = "key.password";



    /**
     * Copied from the intent in onCreate and used only by loginWithPassword; both are null when
     * the extras are absent.
     */
    private String username;
    private String password;

    /**
     * Created only for the QQ login type; onActivityResult checks it for null before forwarding
     * results.
     */
    private Tencent tencent;

    private AuthInfo weiboAuthInfo;

    /**
     * Set by WeiboLoginListener.onComplete; its uid and token become the connectid and token of
     * the OAuth request.
     */
    private Oauth2AccessToken weiboToken;

    //微信微信apis
    private IWXAPI wxApi;

    //新浪微博授权
    public SsoHandler ssoHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first; 0xFF000000 is opaque black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以及以后版本
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF000000);
        }

        // Registered before any login call, so events posted for this login have a subscriber
        // here.
        EventBus.getDefault().register(this);

        username = getIntent().getStringExtra(EXTRA_USERNAME);
        password = getIntent().getStringExtra(EXTRA_PASSWORD);

        // Defaults to 0 when the extra is missing, which matches no case below.
        loginType = getIntent().getIntExtra(EXTRA_LOGIN_TYPE,0);

        switch (loginType) {
            case LOGIN_TYPE_PASSWORD:
                loginWithPassword();
                break;
            case LOGIN_TYPE_WEIXIN:
                // wxApi must be created and registered before loginWithWeixin, which calls
                // isWXAppInstalled and sendReq on it.
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
                wxApi.registerApp("YOUR_WEIXIN_APP_ID");
                loginWithWeixin();
                break;
            case LOGIN_TYPE_QQ:
                // Both the static qqAuth and tencent must exist before loginWithQq, which
                // dereferences each of them.
                qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", YMLoginActivity.this);
                loginWithQq();
                break;
            case LOGIN_TYPE_WEIBO:
                // The AuthInfo combines the app key, the redirect URL and a comma-separated scope
                // list. loginWithWeibo builds its SsoHandler from it, so it must be set first.
                weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

                loginWithWeibo();
                break;
            // Binding sends the same WeChat authorization request as login. The two paths only
            // diverge in onEvent(WeixinTokenKeyAction), which checks loginType.
            case LOGIN_TYPE_WEIXIN_BIND:
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
                wxApi.registerApp("YOUR_WEIXIN_APP_ID");

                loginWithWeixin();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Any exception from unregister is swallowed, so super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Passes the intent's credentials unchanged, nulls included.
     */
    protected void loginWithPassword() {
        PasswordLoginManager.getInstance().login(username, password);
    }

    /**
     * Static, so one value is shared by every instance of this activity and outlives each one;
     * onCreate assigns it in the QQ branch.
     */
    public static QQAuth qqAuth;
    public static String TAG = "YMLoginActivity";

    /**
     * Starts a QQ login with scope "all" only when qqAuth has no valid session. With a valid
     * session it only logs out and attaches no listener.
     */
    protected void loginWithQq() {
        if (!qqAuth.isSessionValid()) {
            QqLoginListener loginListener = new QqLoginListener();
            tencent.login(YMLoginActivity.this, "all", loginListener);
        } else {
            qqAuth.logout(YMLoginActivity.this);
        }
    }

    /**
     * Does the same check and request as loginWithWeixin but with a caller-chosen scope and state.
     * Without WeChat installed, it toasts an authorization-failed message and closes the activity.
     */
    protected void sendWeixinAuth(String scope, String state) {
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = state;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(this, "授权失败,请检查微信版本", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Requests the "snsapi_userinfo" scope with a fixed state value; onEvent(WeixinTokenKeyAction)
     * treats the event payload as the authorization code.
     */
    protected void loginWithWeixin() {
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "youmi";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(this, "授权失败,请检查微信版本", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * The handler is kept in a field because onActivityResult must pass later results to its
     * authorizeCallBack.
     */
    protected void loginWithWeibo() {
        ssoHandler = new SsoHandler(YMLoginActivity.this, weiboAuthInfo);
        ssoHandler.authorize(new WeiboLoginListener());
    }

    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The cast requires the QQ SDK to return a JSONObject; any other type throws
            // ClassCastException.
            postQqLogin((JSONObject) response);
        }

        /**
         * Sends type "4" with the QQ openid as connectid, the access token as token, and the app
         * channel name as ref. If either key is missing, the JSONException is only printed, so no
         * request is sent and the activity stays open.
         */
        protected void postQqLogin(JSONObject response) {
            try {
                final HashMap<String, String> params = new HashMap<String, String>();

                params.put("type", "4");
                params.put("connectid", response.getString("openid"));
                params.put("token", response.getString("access_token"));
                params.put("ref", AppMetaDataUtils.getChannelName(YMLoginActivity.this));

                OAuthLoginManager.getInstance().oauthLogin(params);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * Errors finish the activity silently, while onCancel shows a toast first.
         */
        @Override
        public void onError(UiError e) {
            YMLoginActivity.this.finish();
        }

        @Override
        public void onCancel() {
            Toast.makeText(YMLoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            YMLoginActivity.this.finish();
        }
    }

    private class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {

            // When the parsed token's session is not valid, the activity shows an
            // authorization-failed toast and finishes instead of sending a request.
            weiboToken = Oauth2AccessToken.parseAccessToken(bundle);

            if (weiboToken.isSessionValid()) {

                final HashMap<String, String> params = new HashMap<String, String>();


                // Weibo uses type "12" and st "3", with the Weibo uid as connectid; WeChat login
                // uses type "11" with the same st.
                params.put("type", "12");
                params.put("st", "3");

                params.put("connectid", weiboToken.getUid());
                params.put("token", weiboToken.getToken());

                params.put("ref", AppMetaDataUtils.getChannelName(YMLoginActivity.this));

                OAuthLoginManager.getInstance().oauthLogin(params);

            } else {
                Toast.makeText(YMLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                YMLoginActivity.this.finish();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(YMLoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            YMLoginActivity.this.finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            YMLoginActivity.this.finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK receives only successful results, and only when the QQ branch created
        // tencent. The Weibo handler receives every result, whatever its code, once loginWithWeibo
        // has created it.
        if (resultCode == RESULT_OK && tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }


        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled: menu is swallowed with no action, back finishes
        // the activity, and other keys go to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    /**
     * Set once in onCreate and read by onEvent(WeixinTokenKeyAction) to choose binding over login.
     */
    int loginType;


    @Subscribe
    public void onEvent(LoginResultAction action) {
        // Case labels compare with String.equals, so they must match the posted action text
        // exactly. Success hands the payload to UserLoginManager and does not finish here.
        switch (action.getAction()) {
            case "login_result_action_succ":
                UserLoginManager.getInstance().loginWithAction("user_login_action_succ", action.getPayload());
                break;
            case "login_result_action_fail":
                finish();
                break;
            case "login_result_action_error":
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(WeixinTokenKeyAction action) {
        switch (action.getAction()) {
            case "weixin_token_key_action_succ":
                // In bind mode the code goes to fetchWeixinAccessToken with grant_type
                // authorization_code, and onEvent(WeixinAccessTokenAction) builds the bind request
                // from a token result. Otherwise loginWithWeixinCode takes the code directly.
                if (loginType == LOGIN_TYPE_WEIXIN_BIND) {
                    //微信绑定
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("appid", "YOUR_WEIXIN_APP_ID");
                    params.put("secret", "YOUR_WEIXIN_APP_SECRET");
                    params.put("code", action.getPayload());
                    params.put("grant_type", "authorization_code");
                    WeiXinLoginManager.getInstance().fetchWeixinAccessToken(params);
                }else {
                    //微信登陆
                    WeiXinLoginManager.getInstance().loginWithWeixinCode("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET", action.getPayload());
                }

                break;

            case "weixin_token_key_actionfail":
                finish();
                break;
            default:
                break;

        }
    }

    /*微信获取token*/
    @Subscribe
    public void onEvent(WeixinAccessTokenAction action) {
        switch (action.getAction()) {
            case "weixin_acces_token_succ":

                // The openid, tokens and unionid from the exchange become the bind request; unlike
                // the login requests, no ref channel is added.
                WeiXinAccessTokenResult payload = action.getPayload();

                //绑定微信
                Map<String, String> params = new HashMap<String, String>();
                params.put("connectid", payload.getOpenId());//openid
                params.put("token", payload.getAccessToken());
                params.put("secret", "YOUR_WEIXIN_APP_SECRET");
                params.put("refresh_token", payload.getRefreshToken());
                params.put("unionid", payload.getUnionId());
                WeiXinLoginManager.getInstance().bindWeixin(params);


                break;
            // Fail and error results do nothing, so the activity is not finished on these paths.
            case "weixin_acces_token_fail":
                break;
            case "weixin_acces_token_error":
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(WeixinTokenLoginAction action) {
        // Read before the switch but used only in the success branch.
        WeiXinLoginResult payload = action.getPayload();
        switch (action.getAction()) {
            case "weixin_token_login_action_succ":
                final HashMap<String, String> params = new HashMap<String, String>();

                params.put("type", "11");
                params.put("st", "3");

                params.put("connectid", payload.getOpenId());
                params.put("token", payload.getAccessToken());
                params.put("secret", "YOUR_WEIXIN_APP_SECRET");
                params.put("refresh_token", payload.getRefreshToken());
                params.put("unionid", payload.getUnionId());

                params.put("ref", AppMetaDataUtils.getChannelName(YMLoginActivity.this));

                OAuthLoginManager.getInstance().oauthLogin(params);

                break;
            case "weixin_token_login_action_fail":
                finish();
                break;
            case "weixin_token_login_action_error":
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(OAuthLoginAction action) {
        // The first two branches dereference payload.getResult(), so they need a reply that
        // contains the "r" object. "first" and "succ" hand the same user id to UserLoginManager
        // under different action names.
        OAuthLoginResult payload = action.getPayload();
        switch (action.getAction()) {
            case "oauth_login_action_first":
                UserLoginManager.getInstance().loginWithAction("user_login_action_frist", payload.getResult().getUserId());
                break;
            case "oauth_login_action_succ":
                UserLoginManager.getInstance().loginWithAction("user_login_third_action_succ", payload.getResult().getUserId());
                break;
            case "oauth_login_action_fail":
                finish();
                break;
            case "oauth_login_action_error":
                finish();
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onEvent(WeixinBindAction action) {
        // Every known result finishes the activity. The error case has no break and falls through
        // to default, which only breaks.
        switch (action.getAction()) {
            case "weixin_bind_succ":
                finish();
                // 绑定微信成功
                break;
            case "weixin_bind_fail":
                finish();
                // 绑定微信失败
                break;
            case "weixin_bind_error":
                finish();
            default:
                // 其他情况
                break;
        }
    }
    /**
     * Any LoginEvent closes the activity, whatever its content.
     */
    @Subscribe
    public void onEvent(LoginEvent action) {
        finish();
    }

}
