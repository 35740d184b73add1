package cn.velvatra.taonao.push;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Push bind state and a log of the push messages handled.
 */
public class PushState {

    public static String messageLog = "";

    public static void setBindState(Context context, boolean bound) {
        // commit() writes synchronously, so the flag is stored when this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bind_flag", bound).commit();
    }
}
