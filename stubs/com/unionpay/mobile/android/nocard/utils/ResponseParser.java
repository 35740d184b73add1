// Stand-in for a UnionPay SDK internal: reads the UnionPay server's replies into the trade state
// for nocard/ui; answers the reply's "error_code" (0: none).
package com.unionpay.mobile.android.nocard.utils;

import model.NoCardTradeInfo;

import org.json.JSONObject;

public class ResponseParser {

    public static int applyPayResponse(NoCardTradeInfo info, JSONObject response, boolean retry) {
        info.verifyStep = response.optString("verify_step");
        info.resultStep = response.optString("result_step");
        return response.optInt("error_code");
    }

    public static int applyUserResponse(NoCardTradeInfo info, JSONObject response) {
        info.userId = response.optString("user_id", info.userId);
        return response.optInt("error_code");
    }
}
