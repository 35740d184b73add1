// Stand-in for the NetEase IM (NIM) SDK's NIMClient: keeps what the app hands it, serves the
// services the app asks for, and reaches no IM server, so no messages arrive.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static SDKOptions options;
    private static LoginInfo loginInfo;
    private static boolean notificationEnabled;
    private static NimStrings strings;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(final LoginInfo info) {
                loginInfo = info;
                return new AbortableFuture<LoginInfo>() {
                    @Override
                    public void setCallback(RequestCallback<LoginInfo> callback) {
                        callback.onSuccess(info);
                    }
                };
            }

            @Override
            public void logout() {
                loginInfo = null;
            }
        });
        services.put(MsgService.class, new MsgService() {
            @Override
            public void clearMsgDatabase(boolean clearRecent) {
                // no messages are ever stored
            }

            @Override
            public void sendMessage(IMMessage message, boolean resend) {
                // there is no IM server to deliver it to
            }

            @Override
            public int getTotalUnreadCount() {
                return 0;
            }
        });
    }

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        loginInfo = info;
        options = sdkOptions;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }
}
