/*
 * Wraps one num string from JSON, readable directly or through getNum.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class NoticeNumModel {
    @JsonField(name = "num")
    public String num;

    public String getNum() {
        return num;
    }
}
