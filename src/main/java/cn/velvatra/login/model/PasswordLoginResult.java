/*
 * Holds the reply of a username/password login and exposes only getters. Success depends solely on
 * code being "succ", and getDisplayMessage substitutes a fixed "unknown error" text when msg is
 * null or empty.
 */
package cn.velvatra.login.model;

import json.JsonField;

public class PasswordLoginResult {
    public Boolean isSuccess() {
        return "succ".equals(this.getCode());
    }

    /**
     * Null and "" both fall back to the fixed text, so callers never get null here.
     */
    public String getDisplayMessage() {
        if (this.msg == null || "".equals(this.msg)) {
            return "未知错误";
        }
        return this.msg;
    }

    @JsonField(name = "uid")
    private String userId;

    @JsonField(name = "username")
    private String username;

    @JsonField(name = "email")
    private String email;

    @JsonField(name = "token")
    private String token;

    @JsonField(name = "code")
    private String code;

    @JsonField(name = "msg")
    private String msg;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
