/*
 * Holds the reply to a feedback request: a code string under key e and a message under key m.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * 功能：意见反馈models
 */
public class FeedbackModel {


    @JsonField(value = "e")
    private String code;

    @JsonField(value = "m")
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
