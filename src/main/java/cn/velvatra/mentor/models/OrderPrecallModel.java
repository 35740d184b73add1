/*
 * Holds a status, a message and a callurl bound from JSON. The status is a plain string, so
 * callers compare it as text.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class OrderPrecallModel {
    @JsonField(name = "status")
    private String status;
    @JsonField(name = "message")
    private String message;
    @JsonField(name = "callurl")
    private String callurl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCallurl() {
        return callurl;
    }
}
