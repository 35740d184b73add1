/*
 * Holds one order's details from a network response, with each private field tagged by its JSON
 * key and read only through getters. Compared with MeetRecord, it adds the service city, a
 * meeting-time tag, avatars and profile URLs, the user's company, mobile and WeChat fields, user
 * content, answer3, and URLs for refusing, appealing, closing, giving a reason and pre-calling. It
 * has no fields for tutor amount, detail1url, agreemeeturl, chgmeetinfourl, finishmeeturl or chat
 * name. All amounts, times and counters stay strings as received.
 */
package order;

import json.JsonField;

/**
 * 网络返回数据
 */
public class OrderDetail {
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "uid")
    private String userId;
    @JsonField(value = "tuid")
    private String teacherId;
    @JsonField(value = "productid")
    private String productId;


    /**
     * role is declared among the ids here, while MeetRecord declares it last. getRole returns it
     * as a raw string.
     */
    @JsonField(value = "role")
    private String role;
    @JsonField(value = "status")
    private String status;
    @JsonField(value = "statusname")
    private String statusName;
    @JsonField(value = "substatus")
    private String subStatus;
    @JsonField(value = "productname")
    private String productName;
    @JsonField(value = "servicecity")
    private String serviceCity;
    /**
     * meettype and meettypetag are separate strings, as are meettimetag and meet_time, so each tag
     * is stored apart from its raw value.
     */
    @JsonField(value = "meettype")
    private String meetType;
    @JsonField(value = "meettypetag")
    private String meetTypeTag;
    @JsonField(value = "meettimetag")
    private String meetTimeTag;
    /**
     * The amount is the text under orderamt_yuan, stored without parsing.
     */
    @JsonField(value = "orderamt_yuan")
    private String orderAmountYuan;
    @JsonField(value = "tavatar")
    private String teacherAvatar;
    @JsonField(value = "tname")
    private String teacherName;
    @JsonField(value = "tcompany")
    private String teacherCompany;
    @JsonField(value = "turl")
    private String teacherUrl;
    @JsonField(value = "uavatar")
    private String userAvatar;
    @JsonField(value = "uname")
    private String userName;
    @JsonField(value = "ucompany")
    private String userCompany;
    /**
     * umobile and uweixin are the user's contact strings, kept exactly as sent. The class does no
     * formatting or checking of them.
     */
    @JsonField(value = "umobile")
    private String userMobile;
    @JsonField(value = "uweixin")
    private String userWeixin;
    @JsonField(value = "uurl")
    private String userUrl;
    @JsonField(value = "answer3")
    private String answer3;
    @JsonField(value = "ucontent")
    private String userContent;


    @JsonField(value = "meet_time")
    private String meetTime;
    @JsonField(value = "addressinfo")
    private String address;
    /**
     * remainsec stays a String here as well, so a countdown must parse it, turning "90" into 90
     * seconds, and must handle a missing or non-numeric value itself.
     */
    @JsonField(value = "remainsec")
    private String remainSeconds;
    @JsonField(value = "noticeconfirm")
    private String noticeConfirm;
    @JsonField(value = "payurl")
    private String payUrl;

    @JsonField(value = "commenturl")
    private String commentUrl;
    @JsonField(value = "commdetailurl")
    private String commentDetailUrl;

    /**
     * Three user-side action URLs (agree, refuse and finish), each under its own key.
     */
    @JsonField(value = "uagreemeeturl")
    private String userAgreeMeetUrl;
    @JsonField(value = "urefusemeeturl")
    private String userRefuseMeetUrl;
    @JsonField(value = "ufinishmeeturl")
    private String userFinishMeetUrl;

    /**
     * appealurl and platphone hold an appeal URL and a phone number as plain strings.
     */
    @JsonField(value = "appealurl")
    private String appealUrl;
    @JsonField(value = "platphone")
    private String platformPhone;

    /**
     * closeurl, reasonurl and precallurl are more action URLs stored without any checks on their
     * content.
     */
    @JsonField(value = "closeurl")
    private String closeUrl;
    @JsonField(value = "reasonurl")
    private String reasonUrl;
    @JsonField(value = "precallurl")
    private String preCallUrl;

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

    public String getRole() {
        return role;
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

    public String getProductName() {
        return productName;
    }

    public String getServiceCity() {
        return serviceCity;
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

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherCompany() {
        return teacherCompany;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserWeixin() {
        return userWeixin;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getUserContent() {
        return userContent;
    }

    public String getMeetTimeTag() {
        return meetTimeTag;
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

    public String getPayUrl() {
        return payUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public String getCommentDetailUrl() {
        return commentDetailUrl;
    }

    public String getUserAgreeMeetUrl() {
        return userAgreeMeetUrl;
    }

    public String getUserRefuseMeetUrl() {
        return userRefuseMeetUrl;
    }

    public String getUserFinishMeetUrl() {
        return userFinishMeetUrl;
    }

    public String getAppealUrl() {
        return appealUrl;
    }

    public String getPlatformPhone() {
        return platformPhone;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getReasonUrl() {
        return reasonUrl;
    }

    public String getPreCallUrl() {
        return preCallUrl;
    }

    /**
     * These two getters read account-id fields that are declared after them, at the end of the
     * class.
     */
    public String getTeacherAccountId() {
        return teacherAccountId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    /**
     * taccid and uaccid are account ids, separate from the tuid and uid identity fields at the top
     * of the class.
     */
    @JsonField(value = "taccid")
    private String teacherAccountId;
    @JsonField(value = "uaccid")
    private String userAccountId;

}
