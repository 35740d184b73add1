/*
 * Only ResponseConverter.GSON fills this, by reflection under the annotated keys. Every value, the
 * status and the amount included, is kept as a string, and a key the reply lacks leaves its field
 * null.
 */
package model;

import json.JsonField;

/**
 * An order as the expert sees it (the keys of order.OrderDetail). taccid is the expert's own IM
 * account, uaccid the buyer's.
 */
public class OrderListItem {

    /**
     * Binding goes by the annotation, not by the Java name: renaming a field is harmless, but
     * editing a key string cuts the field off from the reply.
     */
    @JsonField(value = "id")
    private String orderId;
    @JsonField(value = "productid")
    private String serviceId;
    @JsonField(value = "status")
    private String status;
    @JsonField(value = "statusname")
    private String stateName;
    /**
     * changeStatus holds the reply's "substatus", next to status and its display text in
     * stateName.
     */
    @JsonField(value = "substatus")
    private String changeStatus;
    @JsonField(value = "productname")
    private String productName;
    /**
     * The amount arrives as text; callers that need a number must parse it themselves.
     */
    @JsonField(value = "orderamt_yuan")
    private String price;
    @JsonField(value = "meettype")
    private String meetType;
    /**
     * serviceType and serviceDesc hold the tag strings of the meet type and of the meet time, not
     * service fields.
     */
    @JsonField(value = "meettypetag")
    private String serviceType;
    @JsonField(value = "meettimetag")
    private String serviceDesc;
    @JsonField(value = "uavatar")
    private String avatar;
    @JsonField(value = "uname")
    private String userName;
    @JsonField(value = "ucompany")
    private String company;
    @JsonField(value = "umobile")
    private String phone;
    @JsonField(value = "uweixin")
    private String weixin;
    @JsonField(value = "answer3")
    private String answer;
    @JsonField(value = "ucontent")
    private String userInfo;
    @JsonField(value = "meet_time")
    private String meetTime;
    @JsonField(value = "addressinfo")
    private String meetPlace;
    /**
     * These three keys carry page URLs (reason, finish meeting, comment detail), so comment holds
     * a URL, not comment text.
     */
    @JsonField(value = "reasonurl")
    private String refuseUrl;
    @JsonField(value = "finishmeeturl")
    private String finishUrl;
    @JsonField(value = "commdetailurl")
    private String comment;
    @JsonField(value = "taccid")
    private String imAccount;
    /**
     * Stored as sessionId, though its key is uaccid.
     */
    @JsonField(value = "uaccid")
    private String sessionId;

    public String getOrderId() {
        return orderId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getStateName() {
        return stateName;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getMeetPlace() {
        return meetPlace;
    }

    public String getRefuseUrl() {
        return refuseUrl;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getSessionId() {
        return sessionId;
    }
}
