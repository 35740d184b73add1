/*
 * Three independent WeChat calls, each a fresh HttpRequest whose main-thread callback posts one
 * event on the default EventBus: success, fail or error. loginWithWeixinCode and
 * fetchWeixinAccessToken both hit the passport's token URL with ResponseConverter. They count a
 * result as good only when it has a non-empty access token. bindWeixin posts a form to the app
 * server with AppraiseRequestParser and goes by the answer's isSuccess.
 */
package cn.velvatra.login.managers;

import android.text.TextUtils;

import api.ApiResponse2;
import app.api.MentorApi;
import app.api.UploadApi;
import app.login.event.WeixinAccessTokenAction;
import app.login.event.WeixinBindAction;
import app.login.event.WeixinTokenLoginAction;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.login.model.WeiXinAccessTokenResult;
import cn.velvatra.login.model.WeiXinLoginResult;
import network.AppraiseRequestParser;
import network.ResponseConverter;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat sign-in and binding. The authorisation code is exchanged for an access token through the
 * passport (TOKEN_URL, the keys of WeChat's oauth2 access_token answer); the bind goes to the app
 * server.
 */
public class WeiXinLoginManager {

    /**
     * This URL is absolute, so both token calls go to the passport and not to
     * HttpRequest.BASE_URL.
     */
    private static final String TOKEN_URL = "http://passport.example/weixin/accesstoken";
    /**
     * This path is relative, so Retrofit resolves it against HttpRequest.BASE_URL.
     */
    private static final String BIND_URL = "/ykuser/bindweixinApi";

    private static WeiXinLoginManager instance;

    /**
     * Lazy synchronized singleton. It holds no per-call state, so overlapping calls do not share
     * anything.
     */
    public static synchronized WeiXinLoginManager getInstance() {
        if (instance == null) {
            instance = new WeiXinLoginManager();
        }
        return instance;
    }

    public void loginWithWeixinCode(String appId, String secret, String code) {
        // The keys follow the OAuth 2 authorization-code exchange: app id, app secret, the code
        // and grant_type authorization_code.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        HttpRequest<WeiXinLoginResult> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(UploadApi.class).fetchWeixinLogin(TOKEN_URL, params));
        request.setCallback(new ResponseCallback<WeiXinLoginResult>() {
            @Override
            public void onResponse(Response<WeiXinLoginResult> response) {
                WeiXinLoginResult result = response.body();
                // An answer without an access token posts ACTION_TOKEN_LOGIN_FAIL with the parsed
                // result attached, so subscribers can read its fields.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    EventBus.getDefault().post(new WeixinTokenLoginAction(WeixinTokenLoginAction.ACTION_TOKEN_LOGIN_SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new WeixinTokenLoginAction(WeixinTokenLoginAction.ACTION_TOKEN_LOGIN_FAIL, result));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures and error statuses post the error event with no result.
                EventBus.getDefault().post(new WeixinTokenLoginAction(WeixinTokenLoginAction.ACTION_TOKEN_LOGIN_ERROR, null));
            }
        });
        request.execute();
    }

    /**
     * Uses the same passport endpoint as loginWithWeixinCode, but the caller supplies every
     * parameter and the answer is parsed as WeiXinAccessTokenResult.
     */
    public void fetchWeixinAccessToken(Map<String, String> params) {
        HttpRequest<WeiXinAccessTokenResult> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(UploadApi.class).fetchWeixinAccessToken(TOKEN_URL, params));
        request.setCallback(new ResponseCallback<WeiXinAccessTokenResult>() {
            @Override
            public void onResponse(Response<WeiXinAccessTokenResult> response) {
                WeiXinAccessTokenResult result = response.body();
                // Success again depends only on a non-empty access token; every other answer posts
                // the fail event with the result attached.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    EventBus.getDefault().post(new WeixinAccessTokenAction(WeixinAccessTokenAction.ACTION_ACCESS_TOKEN_SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new WeixinAccessTokenAction(WeixinAccessTokenAction.ACTION_ACCESS_TOKEN_FAIL, result));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new WeixinAccessTokenAction(WeixinAccessTokenAction.ACTION_ACCESS_TOKEN_ERROR, null));
            }
        });
        request.execute();
    }

    /**
     * Binds the WeChat account (connectid, token, secret, refresh_token, unionid) to the signed-in
     * user for cash-outs.
     */
    public void bindWeixin(Map<String, String> params) {
        HttpRequest<ApiResponse2> request = new HttpRequest<>();
        // ApiResponse2 answers are parsed with AppraiseRequestParser instead of ResponseConverter.
        request.setParser(new AppraiseRequestParser());
        // submitForm posts the map as given to BIND_URL. The session cookies on HttpRequest's
        // shared client are what tell the server which user is binding.
        request.setCall(request.create(MentorApi.class).submitForm(BIND_URL, params));
        request.setCallback(new ResponseCallback<ApiResponse2>() {
            @Override
            public void onResponse(Response<ApiResponse2> response) {
                // Success posts an empty message; failure posts the server's message.
                if (response.body() != null && response.body().isSuccess()) {
                    EventBus.getDefault().post(new WeixinBindAction(WeixinBindAction.ACTION_WEIXIN_BIND_SUCCESS, ""));
                } else {
                    EventBus.getDefault().post(new WeixinBindAction(WeixinBindAction.ACTION_WEIXIN_BIND_FAIL,
                            response.body() != null ? response.body().getMessage() : ""));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Errors post the exception message, for example "404 Not Found" for an error
                // status that HttpRequest turned into an IOException.
                EventBus.getDefault().post(new WeixinBindAction(WeixinBindAction.ACTION_WEIXIN_BIND_ERROR, t.getMessage()));
            }
        });
        request.execute();
    }
}
