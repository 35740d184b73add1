/*
 * Sends a third-party authorisation to the passport's OAuth login and reports every outcome as an
 * OAuthLoginAction on the default EventBus. The caller builds the parameter map. The singleton
 * holds no state, and each call makes its own HttpRequest, whose callbacks run on the main thread.
 */
package cn.velvatra.login.managers;

import app.api.UploadApi;
import app.login.event.OAuthLoginAction;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.login.model.OAuthLoginResult;
import network.ResponseConverter;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.util.HashMap;

/**
 * Signs in at the passport with a QQ, WeChat or Weibo authorisation (type, connectid, token...).
 * A success whose r.method is "reg" created the account: that is the first login.
 */
public class OAuthLoginManager {

    /**
     * This absolute URL is passed into the call, so the request goes to the passport host and not
     * to HttpRequest.BASE_URL.
     */
    private static final String LOGIN_URL = "http://passport.example/oauth/login";

    private static OAuthLoginManager instance;

    public static synchronized OAuthLoginManager getInstance() {
        if (instance == null) {
            instance = new OAuthLoginManager();
        }
        return instance;
    }

    public void oauthLogin(HashMap<String, String> params) {
        HttpRequest<OAuthLoginResult> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(UploadApi.class).postOAuthLogin(LOGIN_URL, params));
        request.setCallback(new ResponseCallback<OAuthLoginResult>() {
            @Override
            public void onResponse(Response<OAuthLoginResult> response) {
                OAuthLoginResult result = response.body();
                if (result == null) {
                    EventBus.getDefault().post(new OAuthLoginAction(OAuthLoginAction.ACTION_OAUTH_FAIL, new OAuthLoginResult("登录失败")));
                } else if (!result.isSuccess()) {
                    EventBus.getDefault().post(new OAuthLoginAction(OAuthLoginAction.ACTION_OAUTH_FAIL, result));
                } else if ("reg".equals(result.getResult().getMethod())) {
                    EventBus.getDefault().post(new OAuthLoginAction(OAuthLoginAction.ACTION_OAUTH_FIRST, result));
                } else {
                    EventBus.getDefault().post(new OAuthLoginAction(OAuthLoginAction.ACTION_OAUTH_SUCCESS, result));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport errors post ACTION_OAUTH_ERROR with the exception message. So do error
                // statuses, which HttpRequest turns into an IOException such as "500 Internal
                // Server Error".
                EventBus.getDefault().post(new OAuthLoginAction(OAuthLoginAction.ACTION_OAUTH_ERROR, new OAuthLoginResult(t.getMessage())));
            }
        });
        request.execute();
    }
}
