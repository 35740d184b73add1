// Stand-in for a UnionPay SDK internal: the trade state its payment pages share (nocard/ui reads
// it). Nothing in the app reaches these pages.
package model;

import org.json.JSONObject;

import java.util.List;

public class NoCardTradeInfo {

    public static class Card {
        private final int type;
        private final String token;
        private final String pan;

        public Card(int type, String token, String pan) {
            this.type = type;
            this.token = token;
            this.pan = pan;
        }

        public int getType() {
            return type;
        }

        public String getToken() {
            return token;
        }

        public String getPan() {
            return pan;
        }
    }

    public static class PayResult {
        public String status;
    }

    public String pageTitle;
    public String headerInfo;
    public String noticeText;
    public String serviceUrl;
    public String userId;
    public String loginRules;
    public String registerUrl;
    public String verifyStep;
    public String resultStep;
    public String pan;
    public String payMode;
    public String authCode;
    public JSONObject cardInputConfig;
    public JSONObject payAction;
    public JSONObject otherCardAction;
    public JSONObject loginAction;
    public JSONObject extraAction;
    public boolean extraActionEnabled;
    public boolean useOtherCard;
    public List<Card> cards;
    public int selectedCard = -1;
    public PayResult payResult = new PayResult();
}
