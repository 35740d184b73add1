package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * Response to an image upload; it holds only a code string.
 */
public class UpImageModel {
    @JsonField(name = "code")
    private String code;

    public String getCode() {
        return code;
    }
}
