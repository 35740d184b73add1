/*
 * Holds the token reply of a WeChat authorization-code exchange, with a plain getter and setter
 * for each field. In the shown activity, its openId, accessToken, refreshToken and unionId are
 * copied into the parameters for binding a WeChat account.
 */
package cn.velvatra.login.model;

import json.JsonField;

public class WeiXinAccessTokenResult {

    /**
     * The activity sends this as "token" in the bind request.
     */
    @JsonField(name = "access_token")
    private String accessToken;

    /**
     * A primitive int, so it stays 0 if never assigned, for example when the reply has no
     * "expires_in" value.
     */
    @JsonField(name = "expires_in")
    private int expiresIn;

    @JsonField(name = "refresh_token")
    private String refreshToken;

    /**
     * The activity sends this as "connectid" when binding.
     */
    @JsonField(name = "openid")
    private String openId;

    @JsonField(name = "scope")
    private String scope;

    /**
     * Forwarded unchanged as "unionid"; it may be null if the reply lacks the key.
     */
    @JsonField(name = "unionid")
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
