/*
 * Holds one meeting list entry, with every private field tagged by its JSON key and read only
 * through getters. Identity fields for the record, user, teacher, product and chat accounts sit
 * beside status, price and meeting details and a set of action URLs. Amounts and remaining seconds
 * stay strings as received, so callers convert them.
 */
package order;

import json.JsonField;

/**
 * Meeting list entry filled from JSON. It shares many keys with OrderDetail but adds payment,
 * change and chat fields.
 */
public class MeetRecord {
    @JsonField(value = "id")
    private String id;
    /**
     * uid and tuid hold the user and teacher ids. The taccid and uaccid account ids at the end of
     * the class are separate fields with their own keys.
     */
    @JsonField(value = "uid")
    private String userId;
    @JsonField(value = "tuid")
    private String teacherId;
    @JsonField(value = "productid")
    private String productId;

    /**
     * status, statusname and substatus are three independent strings, and nothing in the class
     * links a status code to its name.
     */
    @JsonField(value = "status")
    private String status;
    @JsonField(value = "statusname")
    private String statusName;
    @JsonField(value = "substatus")
    private String subStatus;
    @JsonField(value = "tavatar")
    private String teacherAvatar;
    @JsonField(value = "productname")
    private String productName;
    @JsonField(value = "tname")
    private String teacherName;
    @JsonField(value = "tcompany")
    private String teacherCompany;
    @JsonField(value = "uname")
    private String userName;
    @JsonField(value = "meettype")
    private String meetType;
    @JsonField(value = "meettypetag")
    private String meetTypeTag;
    /**
     * Both amounts come from keys ending in _yuan and stay text, so a value such as "99.00" is
     * kept exactly as sent.
     */
    @JsonField(value = "orderamt_yuan")
    private String orderAmountYuan;
    @JsonField(value = "tutoramt_yuan")
    private String teacherTutorAmountYuan;


    @JsonField(value = "meet_time")
    private String meetTime;
    @JsonField(value = "addressinfo")
    private String address;
    /**
     * Remaining seconds kept as a string from "remainsec", the same as in OrderDetail.
     */
    @JsonField(value = "remainsec")
    private String remainSeconds;
    @JsonField(value = "noticeconfirm")
    private String noticeConfirm;
    /**
     * The action URLs for agreeing, details, payment, changing meeting info, finishing and
     * comments are plain strings. The class does not check that they are present or well formed.
     */
    @JsonField(value = "uagreemeeturl")
    private String userAgreeMeetUrl;
    /**
     * The detail1url key maps to detailUrl1, which getDetailUrl1 returns.
     */
    @JsonField(value = "detail1url")
    private String detailUrl1;
    @JsonField(value = "payurl")
    private String payUrl;

    @JsonField(value = "agreemeeturl")
    private String agreeMeetUrl;
    @JsonField(value = "chgmeetinfourl")
    private String changeMeetInfoUrl;
    @JsonField(value = "chatname")
    private String chatName;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getProductName() {
        return productName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherCompany() {
        return teacherCompany;
    }

    public String getUserName() {
        return userName;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getMeetTypeTag() {
        return meetTypeTag;
    }

    public String getOrderAmountYuan() {
        return orderAmountYuan;
    }

    public String getTeacherTutorAmountYuan() {
        return teacherTutorAmountYuan;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getAddress() {
        return address;
    }

    public String getRemainSeconds() {
        return remainSeconds;
    }

    public String getNoticeConfirm() {
        return noticeConfirm;
    }

    public String getUserAgreeMeetUrl() {
        return userAgreeMeetUrl;
    }

    public String getDetailUrl1() {
        return detailUrl1;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getAgreeMeetUrl() {
        return agreeMeetUrl;
    }

    public String getChangeMeetInfoUrl() {
        return changeMeetInfoUrl;
    }

    public String getChatName() {
        return chatName;
    }

    /**
     * This getter and the ones after it return fields that are declared at the end of the class,
     * after the getters.
     */
    public String getTeacherAccountId() {
        return teacherAccountId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public String getFinishMeetUrl() {
        return finishMeetUrl;
    }

    public String getUserFinishMeetUrl() {
        return userFinishMeetUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public String getCommentDetailUrl() {
        return commentDetailUrl;
    }

    public String getPlatformPhone() {
        return platformPhone;
    }

    public String getRole() {
        return role;
    }

    @JsonField(value = "taccid")
    private String teacherAccountId;
    @JsonField(value = "uaccid")
    private String userAccountId;

    /**
     * finishmeeturl and ufinishmeeturl are two separate keys. The u-prefixed one follows the same
     * pattern as uagreemeeturl.
     */
    @JsonField(value = "finishmeeturl")
    private String finishMeetUrl;
    @JsonField(value = "ufinishmeeturl")
    private String userFinishMeetUrl;

    @JsonField(value = "commenturl")
    private String commentUrl;
    @JsonField(value = "commdetailurl")
    private String commentDetailUrl;
    @JsonField(value = "platphone")
    private String platformPhone;
    /**
     * role is kept as the raw string sent, and no values are checked here.
     */
    @JsonField(value = "role")
    private String role;

}
