/*
 * Holds the WeChat token reply used for login: the same token fields as WeiXinAccessTokenResult
 * plus errcode and errmsg, with getters only. The activity forwards its openId, accessToken,
 * refreshToken and unionId to the OAuth login request.
 */
package cn.velvatra.login.model;

import json.JsonField;

public class WeiXinLoginResult {


    @JsonField(name = "access_token")
    private String accessToken;

    @JsonField(name = "expires_in")
    private int expiresIn;

    @JsonField(name = "refresh_token")
    private String refreshToken;

    @JsonField(name = "openid")
    private String openId;

    @JsonField(name = "scope")
    private String scope;

    /**
     * A primitive int, so it reads 0 when never assigned. The shown activity does not read it; it
     * branches on the action string instead.
     */
    @JsonField(name = "errcode")
    private int errCode;


    @JsonField(name = "errmsg")
    private String errMsg;

    @JsonField(name = "unionid")
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getScope() {
        return scope;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getUnionId() {
        return unionId;
    }
}
