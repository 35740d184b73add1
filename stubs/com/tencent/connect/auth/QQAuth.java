// Stand-in for the Tencent QQ SDK's QQAuth. The stand-in keeps no QQ session: each sign-in asks
// Tencent.login again.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }
}
