package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * Response to an image upload: a code string, "succ" when saved, and the server's message.
 */
public class UpImageModel {
    @JsonField(name = "code")
    private String code;
    @JsonField(name = "m")
    private String message;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return "succ".equals(code);
    }

    public String getMessage() {
        return message;
    }
}
