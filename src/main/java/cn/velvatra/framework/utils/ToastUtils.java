/*
 * These are short toast helpers. showDebug goes through show only when BuildConfig.DEBUG is true,
 * so release builds display nothing from it.
 */
package cn.velvatra.framework.utils;

import android.content.Context;
import android.widget.Toast;

import cn.velvatra.taonao.BuildConfig;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown only in debug builds.
     */
    public static void showDebug(Context context, CharSequence text) {
        if (BuildConfig.DEBUG) {
            show(context, text);
        }
    }
}
