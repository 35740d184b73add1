// Stand-in for the NetEase IM (NIM) SDK's NIMClient: keeps what the app hands it and serves the
// services the app asks for. No IM server is reached: the messages sent on this device are kept
// here, where the other party reads them when it signs in on the same device.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static SDKOptions options;
    private static LoginInfo loginInfo;
    private static boolean notificationEnabled;
    private static NimStrings strings;
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final List<IMMessage> unread = new ArrayList<>();

    static {
        services.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(final LoginInfo info) {
                loginInfo = info;
                return new AbortableFuture<LoginInfo>() {
                    @Override
                    public void setCallback(RequestCallback<LoginInfo> callback) {
                        // Reports success at once, on the caller's thread, whatever the account.
                        // The real SDK reports the login later and can report a failure.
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
                // the messages stay with the other party
            }

            @Override
            public void sendMessage(IMMessage message, boolean resend) {
                messages.add(message);
                unread.add(message);
            }

            @Override
            public int getTotalUnreadCount() {
                int count = 0;
                for (IMMessage m : unread) {
                    if (m.getSessionId().equalsIgnoreCase(getCurrentAccount())) {
                        count++;
                    }
                }
                return count;
            }

            @Override
            public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
                unread.removeAll(queryMessages(account));
            }

            @Override
            public List<IMMessage> queryMessages(String sessionId) {
                String me = getCurrentAccount();
                List<IMMessage> list = new ArrayList<>();
                for (IMMessage m : messages) {
                    if (me != null && (me.equalsIgnoreCase(m.getFromAccount()) && sessionId.equalsIgnoreCase(m.getSessionId())
                            || me.equalsIgnoreCase(m.getSessionId()) && sessionId.equalsIgnoreCase(m.getFromAccount()))) {
                        list.add(m);
                    }
                }
                return list;
            }
        });
    }

    /**
     * Only stores the login info and options; the context is ignored and nothing is started.
     */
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

    public static String getCurrentAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public static <T> T getService(Class<T> clazz) {
        // Any other service class gives null here, while the real SDK serves many more.
        return clazz.cast(services.get(clazz));
    }
}
