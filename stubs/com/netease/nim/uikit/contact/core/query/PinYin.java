// Stand-in for the NetEase IM UIKit's PinYin (the contact search's pinyin table; the stand-in has
// no table to load).
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public class PinYin {

    private static boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    public static boolean validate() {
        return inited;
    }
}
