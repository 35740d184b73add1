package cn.velvatra.login.managers;

import api.ApiResponse;
import app.api.MentorApi;
import app.login.event.LoginEvent;
import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DeviceInfoUtils;
import cn.velvatra.login.model.UserModel;
import network.ResponseConverter;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import session.SessionManager;

/**
 * The signed-in user. After a sign-in the user is fetched from /ykuser/infoApi (the session cookies
 * tell the server who it is), kept here and announced as a LoginEvent with the caller's action.
 */
public class UserLoginManager {

    private static UserLoginManager instance;

    /**
     * Set only by a successful getUserInfo and cleared by logout; isLoggedIn reads it.
     */
    private UserModel currentUser;

    public static synchronized UserLoginManager getInstance() {
        if (instance == null) {
            instance = new UserLoginManager();
        }
        return instance;
    }

    /**
     * The password as the passport receives it: its MD5 in lowercase hex.
     */
    public static String encryptPassword(String password) {
        return DeviceInfoUtils.md5(password);
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public UserModel getCurrentUser() {
        return currentUser;
    }

    public void login(String action) {
        // The server finds the user from the session cookies alone.
        loginWithAction(action, "");
    }

    /**
     * payload is what the sign-in step handed on (a uid or ""); the user comes from the server.
     */
    public void loginWithAction(final String action, String payload) {
        HttpRequest<ApiResponse<UserModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).getUserInfo());
        request.setCallback(new ResponseCallback<ApiResponse<UserModel>>() {
            @Override
            public void onResponse(Response<ApiResponse<UserModel>> response) {
                // A missing body, a rejected answer and empty data all count as failure, and
                // currentUser keeps its old value.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    currentUser = response.body().getData();
                    // The event carries the caller's action, so the screen that started the
                    // sign-in can react to it.
                    EventBus.getDefault().post(new LoginEvent(action, currentUser));
                } else {
                    EventBus.getDefault().post(new LoginEvent(LoginEvent.ACTION_USER_LOGIN_FAIL, null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network error, posted apart from a failed answer; currentUser is unchanged.
                EventBus.getDefault().post(new LoginEvent(LoginEvent.ACTION_USER_LOGIN_ERROR, null));
            }
        });
        request.execute();
    }

    /**
     * Drops the session cookies and the user; the logout LoginEvent makes HomeActivity clear the IM
     * credentials and caches.
     */
    public void logout() {
        // Cookies are cleared before the event, so ACTION_LOGOUT handlers already see no session.
        SessionManager.getInstance(AppContextHolder.getContext()).clear();
        currentUser = null;
        EventBus.getDefault().post(new LoginEvent(LoginEvent.ACTION_LOGOUT, null));
    }
}
