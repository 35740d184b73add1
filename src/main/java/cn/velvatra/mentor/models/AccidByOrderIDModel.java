/*
 * Read-only holder of two account id strings and a message, read from the JSON keys taccid, uaccid
 * and msg.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class AccidByOrderIDModel {
    @JsonField(value = "taccid")
    private String taccId;
    @JsonField(value = "uaccid")
    private String uaccID;
    @JsonField(value = "msg")
    private String msg;

    public String getTaccId() {
        return taccId;
    }

    public String getUaccID() {
        return uaccID;
    }

    public String getMsg() {
        return msg;
    }
}
