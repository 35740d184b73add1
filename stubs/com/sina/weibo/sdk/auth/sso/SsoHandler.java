// Stand-in for the Sina Weibo SDK's SsoHandler: sign-in answers cancelled, unless a test has set
// the answer with setAnswer (a Bundle with "uid" and "access_token").
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static Bundle answer;

    /** For tests: the values a sign-in completes with (null: the user cancels). */
    public static void setAnswer(Bundle values) {
        answer = values;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (answer != null) {
            listener.onComplete(answer);
        } else {
            listener.onCancel();
        }
    }

    /** authorize answers at once and opens no screen, so no result comes back here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
