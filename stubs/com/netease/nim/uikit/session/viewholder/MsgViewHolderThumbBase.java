// Stand-in for the NetEase IM UIKit's MsgViewHolderThumbBase (thumbnail message views).
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    /** The longest edge of a thumbnail: half the screen width. */
    public static int getImageMaxEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }
}
