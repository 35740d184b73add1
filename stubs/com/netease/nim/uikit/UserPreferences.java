// Stand-in for the NetEase IM UIKit's UserPreferences.
package com.netease.nim.uikit;

public class UserPreferences {

    private static boolean earPhoneModeEnable;

    public static void setEarPhoneModeEnable(boolean on) {
        earPhoneModeEnable = on;
    }
}
