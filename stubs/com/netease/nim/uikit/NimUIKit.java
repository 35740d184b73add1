// Stand-in for the NetEase IM UIKit's NimUIKit: keeps the providers and listener the app hands it
// and sets up the image loader the kit's message views use.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NimUIKit {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static ContactEventListener contactEventListener;

    public static void init(Context ctx, UserInfoProvider userInfo, ContactProvider contact) {
        context = ctx.getApplicationContext();
        userInfoProvider = userInfo;
        contactProvider = contact;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
