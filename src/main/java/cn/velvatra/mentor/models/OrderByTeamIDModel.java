/*
 * Holds an orderid, an answer1 string, a detailurl link and a msg string bound from JSON, each
 * returned unchanged by its getter.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class OrderByTeamIDModel {
    @JsonField(name = "orderid")
    private String orderid;
    @JsonField(name = "answer1")
    private String answer1;
    @JsonField(name = "detailurl")
    private String detailurl;
    @JsonField(name = "msg")
    private String msg;

    public String getOrderid() {
        return orderid;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getMsg() {
        return msg;
    }
}
