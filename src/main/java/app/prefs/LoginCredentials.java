/*
 * Stores and reads the login account and token as strings in the private shared-preferences file
 * "Demo". That file is reached through the context held by ImCache, so the context must be
 * available before any call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velvatra.im.ImCache;

public class LoginCredentials {

    private static final String ACCOUNT_KEY = "account";
    private static final String TOKEN_KEY = "token";

    public static void setAccount(String account) {
        save(ACCOUNT_KEY, account);
    }

    public static String getAccount() {
        return read(ACCOUNT_KEY);
    }

    public static void setToken(String token) {
        save(TOKEN_KEY, token);
    }

    public static String getToken() {
        return read(TOKEN_KEY);
    }

    private static void save(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes before it returns, so a read made right after sees the new value.
        editor.commit();
    }

    private static String read(String key) {
        // Returns null when the key was never saved.
        return getPrefs().getString(key, null);
    }

    static SharedPreferences getPrefs() {
        return ImCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
