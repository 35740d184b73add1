// Stand-in for the Tencent QQ SDK's Tencent: sign-in answers cancelled, unless a test has set the
// answer with setLoginAnswer (a JSON object with "openid" and "access_token").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject loginAnswer;

    /** For tests: the response a sign-in completes with (null: the user cancels). */
    public static void setLoginAnswer(JSONObject response) {
        loginAnswer = response;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (loginAnswer != null) {
            listener.onComplete(loginAnswer);
        } else {
            listener.onCancel();
        }
        return 0;
    }

    /** login answers at once and opens no screen, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
