/*
 * Static holder that the IM code shares for the application context, the signed-in IM account and
 * the notification config. Nothing is persisted, so the values last only as long as the process.
 */
package cn.velvatra.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM side's application context, signed-in IM account and notification config.
 */
public class ImCache {

    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        // Only the application context is kept, so a passed Activity is not held here.
        ImCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        ImCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /**
     * Only the account is dropped; the context and the notification config stay set.
     */
    public static void clear() {
        account = null;
    }
}
