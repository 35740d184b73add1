/*
 * Converts between dp, sp and pixels using the app context's display metrics, and reads the screen
 * size from an Activity's display. The conversions need AppContextHolder to hold a context
 * already.
 */
package cn.velvatra.framework.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

/**
 * 屏幕像素等各种参数获取工具类
 *
 */
public class ScreenUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  dpconvertPx
     */
    public static int dpToPx(int dp) {
        float density = cn.velvatra.framework.AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5 + 0.5, giving
        // 5 px.
        return (int) ((float) dp * density + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp    pxconvertDp
     */
    public static int pxToDp(int px) {
        float density = cn.velvatra.framework.AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        return (int) ((float) px / density + 0.5);
    }

    /**
     * 将dp值换算成px值，保证尺寸大小不变
     */
    public static int toPixels(float dipValue) {
        DisplayMetrics metrics = cn.velvatra.framework.AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Unlike dpToPx, this truncates: 3 dp at density 1.5 gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 sp  pxconvertSp
     */
    public static int pxToSp(float pxValue) {
        DisplayMetrics d = cn.velvatra.framework.AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Uses scaledDensity, which includes the user's font size setting, so the result changes
        // with that setting.
        return (int) (pxValue / d.scaledDensity + 0.5f);
    }


    /**
     *   spconvertPx text 字体等转成具体像素 font转px
     */
    public static int spToPx(float spValue) {
        DisplayMetrics d = cn.velvatra.framework.AppContextHolder.getContext().getResources().getDisplayMetrics();
        // 10 sp at scaledDensity 1.5 gives 15 + 0.5, truncated to 15 px.
        return (int) (spValue * d.scaledDensity + 0.5f);
    }

    /**
     * 获取屏幕宽的单位像素
     */
    public static int getScreenWidth(Activity activity) {
        // 480 is returned when no activity is given.
        int screenWidth = 480;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕长的单位像素
     */
    public static int getScreenHeight(Activity activity) {
        // 800 is the height returned when no activity is given.
        int screenHeight = 800;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }
}
