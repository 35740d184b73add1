package cn.velvatra.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push bind ids (app id, user id, channel id, request id), kept in the preferences named by
 * the push message action so they survive a restart.
 */
public class PushManager {

    private final SharedPreferences prefs;

    /**
     * Each action string gets its own preferences file, so ids saved under one action are not seen
     * under another.
     */
    public PushManager(Context context, String action) {
        prefs = context.getSharedPreferences(action, Context.MODE_PRIVATE);
    }

    public String getAppId() {
        return prefs.getString("app_id", null);
    }

    public void setAppId(String appId) {
        // commit() writes synchronously, so the id is on disk when the setter returns.
        prefs.edit().putString("app_id", appId).commit();
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id", userId).commit();
    }

    public String getChannelId() {
        return prefs.getString("channel_id", null);
    }

    public void setChannelId(String channelId) {
        prefs.edit().putString("channel_id", channelId).commit();
    }

    public void setRequestId(String requestId) {
        prefs.edit().putString("request_id", requestId).commit();
    }
}
