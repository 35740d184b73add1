// Stand-in for the UnionPay payment plugin's entry (the app imports it as unionpay.UnionPay):
// startPay opens UnionPayActivity, which answers the caller's onActivityResult with "pay_result"
// "cancel", unless a test has set another answer ("success", "fail") with setPayResult.
package unionpay;

import android.app.Activity;
import android.content.Intent;

public class UnionPay {

    public static final int PLUGIN_VALID = 0;
    public static final int REQUEST_CODE = 10;

    static String payResult = "cancel";

    /** For tests: the "pay_result" every payment answers with. */
    public static void setPayResult(String result) {
        payResult = result;
    }

    /**
     * Ignores orderInfo, which the real plugin pays.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, UnionPayActivity.class), REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
