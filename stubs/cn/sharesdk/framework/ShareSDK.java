// Stand-in for ShareSDK's ShareSDK (sharing to social platforms; the stand-in shares nothing).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static boolean started;

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK() {
        started = false;
    }
}
