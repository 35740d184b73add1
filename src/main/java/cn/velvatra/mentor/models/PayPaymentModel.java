package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * A pay channel offered for an order: method ("alipay", "weixinpay", "unionpay", "wap") and its URL.
 */
public class PayPaymentModel {
    /**
     * The method string is kept as sent; nothing limits it to the listed channels.
     */
    @JsonField(name = "method")
    private String method;
    @JsonField(name = "url")
    private String url;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
