// Stand-in for the NetEase IM UIKit's MessageAudioControl (plays audio messages; none arrive).
package com.netease.nim.uikit.session.audio;

import android.content.Context;

public class MessageAudioControl {

    private static MessageAudioControl instance;

    private boolean earPhoneModeEnable;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean on) {
        earPhoneModeEnable = on;
    }
}
