// Stand-in for the Alipay SDK's PayTask: a payment answers cancelled (resultStatus 6001), unless a
// test has set another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String resultStatus = "6001";
    private static String memo = "用户取消";

    /** For tests: the status (e.g. "9000" paid) and memo every payment answers with. */
    public static void setAnswer(String status, String message) {
        resultStatus = status;
        memo = message;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
