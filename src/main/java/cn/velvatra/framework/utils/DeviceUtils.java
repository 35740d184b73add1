/*
 * Static device checks: three compare Build.VERSION.SDK_INT with a platform release, and isTablet
 * reads the screen size class from the app context's configuration.
 */
package cn.velvatra.framework.utils;

import android.content.res.Configuration;
import android.os.Build;

import cn.velvatra.framework.AppContextHolder;

public class DeviceUtils {

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isTextureViewSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Immersive full screen needs KitKat.
     */
    public static boolean isFullScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Masking screenLayout leaves only the size class, and LARGE and XLARGE pass, so a NORMAL
     * phone screen returns false.
     */
    public static boolean isTablet() {
        return (AppContextHolder.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
