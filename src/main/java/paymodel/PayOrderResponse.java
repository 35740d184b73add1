/*
 * Filled by ResponseConverter.GSON like the other models. Annotated fields of BaseResponse are
 * filled along with these, and every value, the timestamp too, stays a string.
 */
package paymodel;

import api.BaseResponse;

import json.JsonField;

/**
 * The WeChat pay order of the pay server: the envelope's "e"/"m" plus the fields of a PayReq.
 */
public class PayOrderResponse extends BaseResponse {

    @JsonField(value = "appid")
    private String appId;
    @JsonField(value = "partnerid")
    private String partnerId;
    @JsonField(value = "prepayid")
    private String prepayId;
    @JsonField(value = "noncestr")
    private String nonceStr;
    @JsonField(value = "timestamp")
    private String timeStamp;
    /**
     * A Java field can't be named package, a reserved word, so this key is bound to packageValue.
     */
    @JsonField(value = "package")
    private String packageValue;
    /**
     * sign is passed on as received; nothing here checks it.
     */
    @JsonField(value = "sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
