// Stand-in for the NetEase IM UIKit's MoonUtil. The stand-in has no emoji images, so the text is
// shown as it is.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
