/*
 * Holds payment data bound from JSON: uid, order and payment ids, order_amt, balance and amount as
 * strings, an isenough flag, a confirm link and the sdk list of PayPaymentModel entries.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

import java.util.ArrayList;

public class WalletPayModel {
    @JsonField(name = "uid")
    private String uid;
    @JsonField(name = "order_id")
    private String order_id;
    @JsonField(name = "payment_id")
    private String payment_id;
    @JsonField(name = "order_amt")
    private String order_amt;
    @JsonField(name = "balance")
    private String balance;
    @JsonField(name = "amount")
    private String amount;
    /**
     * A primitive boolean from isenough, false until bound, read through isEnough.
     */
    @JsonField(name = "isenough")
    private boolean isEnough;
    @JsonField(name = "confirmurl")
    private String confirmurl;
    /**
     * Bound from the sdk key; getPay_sdk returns this ArrayList itself, or null if it was never
     * bound.
     */
    @JsonField(name = "sdk")
    private ArrayList<PayPaymentModel> pay_sdk;

    public String getBalance() {
        return balance;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getAmount() {
        return amount;
    }

    public String getConfirmurl() {
        return confirmurl;
    }

    public boolean isEnough() {
        return isEnough;
    }

    public ArrayList<PayPaymentModel> getPay_sdk() {
        return pay_sdk;
    }
}
