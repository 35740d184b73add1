// Stand-in for the NetEase IM UIKit's ImageLoaderKit. No avatars are loaded, so none is cached.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class ImageLoaderKit {

    public static Bitmap getNotificationBitmapFromCache(UserInfoProvider.UserInfo userInfo) {
        return null;
    }
}
