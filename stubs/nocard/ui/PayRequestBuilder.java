// Stand-in for a UnionPay SDK internal: builds the pay request bodies nocard/ui sends.
package nocard.ui;

import org.json.JSONObject;

final class PayRequestBuilder {

    static String buildPanRequest(String payMode, String cardData, String source, String version) {
        return String.format("\"pay_mode\":\"%s\",%s,\"source\":\"%s\",\"version\":\"%s\"", payMode, cardData, source, version);
    }

    static String buildTokenRequest(String payMode, String token, String source, String version) {
        return buildPanRequest(payMode, "\"token\":\"" + token + "\"", source, version);
    }

    static String getActionName(JSONObject payAction) {
        return payAction.optString("action");
    }
}
