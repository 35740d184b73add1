/*
 * Holds the parsed reply of a third-party login request. It has two pairs of status and message
 * fields, read from the keys "e"/"code" and "m"/"msg", plus a nested result that carries the user
 * id. isSuccess and getDisplayMessage merge each pair, so callers need not know which key the
 * reply filled.
 */
package cn.velvatra.login.model;

import json.JsonField;

public class OAuthLoginResult {

    /**
     * True when errorCode is "9999" or code is "succ". The literals sit on the left of equals, so
     * a null field yields false instead of throwing.
     */
    public Boolean isSuccess() {
        return "9999".equals(this.getErrorCode()) || "succ".equals(this.getCode());
    }

    /**
     * Writes the text into both message and msg, so getDisplayMessage returns it whichever field
     * it checks.
     */
    public OAuthLoginResult(String msg) {
        this.msg = msg;
        this.message = msg;
    }

    /**
     * Prefers message (key "m") and falls back to msg only when message is null or empty; for
     * example m="" and msg="bad token" gives "bad token".
     */
    public String getDisplayMessage() {
        if (this.message == null || "".equals(this.message)) {
            return this.msg;
        }
        return this.message;
    }

    @JsonField(name = "e")
    private String errorCode;

    @JsonField(name = "m")
    private String message;

    @JsonField(name = "code")
    private String code;

    @JsonField(name = "msg")
    private String msg;

    @JsonField(name = "r")
    private ResultData result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OAuthLoginResult.ResultData getResult() {
        return result;
    }

    public void setResult(OAuthLoginResult.ResultData result) {
        this.result = result;
    }

    /**
     * 定义内部类
     */
    public class ResultData {
        /**
         * The shown activity reads this id through getResult().getUserId() and hands it to
         * UserLoginManager.
         */
        @JsonField(name = "uid")
        private String userId;

        @JsonField(name = "method")
        private String method;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }
}
