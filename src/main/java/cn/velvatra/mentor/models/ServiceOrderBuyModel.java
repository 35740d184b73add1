/*
 * Holds three strings bound from JSON, payurl, detailurl and orderid, each returned unchanged by
 * its getter.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class ServiceOrderBuyModel {
    @JsonField(name = "payurl")
    private String payurl;
    @JsonField(name = "detailurl")
    private String detailurl;
    @JsonField(name = "orderid")
    private String orderid;

    public String getPayurl() {
        return payurl;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getOrderid() {
        return orderid;
    }
}
