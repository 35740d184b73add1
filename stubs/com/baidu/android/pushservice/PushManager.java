// Stand-in for the Baidu push SDK's PushManager: startWork binds at once, answering the app's
// receiver with an ACTION_BIND broadcast that carries ids made here; no pushes arrive.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final String USER_ID = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private static final String CHANNEL_ID = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));

    private static boolean enabled;
    private static boolean lbsEnabled = true;

    /**
     * loginType is ignored here, while the Baidu SDK uses it to choose how apiKey is read, for
     * example as an API key or an access token.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
        Intent intent = new Intent(PushMessageReceiver.ACTION_BIND)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, USER_ID)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, CHANNEL_ID)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /**
     * stopWork only clears the flag in this stub and sends no ACTION_UNBIND broadcast, so onUnbind
     * is never called; the Baidu SDK stops its service and answers through onUnbind.
     */
    public static void stopWork(Context context) {
        enabled = false;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    public static void disableLbs(Context context) {
        lbsEnabled = false;
    }
}
