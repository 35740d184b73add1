/*
 * Posts the phone number and password to the passport's mobile login and reports the result on the
 * default EventBus as a LoginResultAction: success, fail or error. Each call builds a fresh
 * HttpRequest with ResponseConverter. The singleton keeps no state between calls.
 */
package cn.velvatra.login.managers;

import app.api.UploadApi;
import app.login.event.LoginResultAction;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.login.model.PasswordLoginResult;
import network.ResponseConverter;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with phone and password at the passport; the outcome is posted as a LoginResultAction
 * (success: the uid; otherwise the message to show).
 */
public class PasswordLoginManager {

    private static final String LOGIN_URL = "http://passport.example/mobile/login";

    private static PasswordLoginManager instance;

    public static synchronized PasswordLoginManager getInstance() {
        if (instance == null) {
            instance = new PasswordLoginManager();
        }
        return instance;
    }

    public void login(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        // The password is sent unchanged, so it must already be in the form the passport receives,
        // which UserLoginManager.encryptPassword produces as an MD5.
        params.put("password", password);
        params.put("st", "3");
        HttpRequest<PasswordLoginResult> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(UploadApi.class).postPasswordLogin(LOGIN_URL, params));
        request.setCallback(new ResponseCallback<PasswordLoginResult>() {
            @Override
            public void onResponse(Response<PasswordLoginResult> response) {
                PasswordLoginResult result = response.body();
                // A success posts only the uid taken from the result.
                if (result != null && result.isSuccess()) {
                    EventBus.getDefault().post(new LoginResultAction(LoginResultAction.ACTION_LOGIN_SUCCESS, result.getUserId()));
                } else {
                    EventBus.getDefault().post(new LoginResultAction(LoginResultAction.ACTION_LOGIN_FAIL,
                            result != null ? result.getDisplayMessage() : "登录失败,请重试"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Errors post the exception message, which can be null. This includes HTTP error
                // statuses that HttpRequest turns into an IOException.
                EventBus.getDefault().post(new LoginResultAction(LoginResultAction.ACTION_LOGIN_ERROR, t.getMessage()));
            }
        });
        request.execute();
    }
}
