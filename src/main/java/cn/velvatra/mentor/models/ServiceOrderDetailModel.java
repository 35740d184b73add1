/*
 * Holds one service order bound from JSON in flat String fields: ids and status values, product
 * and spec names, amounts in yuan, a u_-prefixed and a t_-prefixed set of profile fields, meeting
 * time, type and address, four answers and a question, timestamps, remainsec, and a set of action
 * links. Every getter returns its field unchanged except getQuestion, which turns null into an
 * empty string. Numbers, times and statuses all arrive as text, so any arithmetic or comparison is
 * left to the caller.
 */
package cn.velvatra.mentor.models;

import android.text.TextUtils;

import json.JsonField;

public class ServiceOrderDetailModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "uid")
    private String uid;
    @JsonField(name = "tuid")
    private String tuid;
    @JsonField(name = "productid")
    private String productid;
    /**
     * role and the status fields below are plain strings, and no set of allowed values is checked
     * here, so callers compare them as text.
     */
    @JsonField(name = "role")
    private String role;
    @JsonField(name = "status")
    private String status;
    @JsonField(name = "statusname")
    private String statusname;
    @JsonField(name = "upaystatus")
    private String upaystatus;
    @JsonField(name = "tgetstatus")
    private String tgetstatus;
    @JsonField(name = "minstatusname")
    private String minstatusname;
    @JsonField(name = "image")
    private String image;
    @JsonField(name = "productname")
    private String productname;

    @JsonField(name = "specname")
    private String specname;
    /**
     * The amount arrives as a yuan string, as do youmiamt_yuan, rewardamt_yuan and tutoramt_yuan
     * below. Parsing any of them to a number is left to the caller, and each stays null until
     * bound.
     */
    @JsonField(name = "orderamt_yuan")
    private String orderamtYuan;
    /**
     * u_image, u_name, u_gender, ucontent and u_url mirror the t_ group that starts at t_image.
     * The content key in this group is ucontent, without an underscore.
     */
    @JsonField(name = "u_image")
    private String uImage;
    @JsonField(name = "u_name")
    private String uName;
    @JsonField(name = "u_gender")
    private String uGender;
    /**
     * Bound from ucontent and returned by getuContent. The u_content key fills the separate
     * u_Content field read by getU_Content, so the two getters can return different values.
     */
    @JsonField(name = "ucontent")
    private String uContent;
    @JsonField(name = "u_url")
    private String uUrl;
    @JsonField(name = "t_image")
    private String tImage;
    @JsonField(name = "t_name")
    private String tName;
    @JsonField(name = "t_gender")
    private String tGender;
    @JsonField(name = "t_content")
    private String tContent;
    @JsonField(name = "t_url")
    private String tUrl;
    @JsonField(name = "meet_time")
    private String meetTime;
    /**
     * Bound from meettype. Unlike MentorRecommendListModel and MentorServiceDetailModel,
     * getMeetType here returns null as is.
     */
    @JsonField(name = "meettype")
    private String meetType;
    @JsonField(name = "addressid")
    private String addressid;
    @JsonField(name = "addressinfo")
    private String addressinfo;
    /**
     * answer1 to answer4 are four separate strings, each with its own getter, and are not held in
     * a list.
     */
    @JsonField(name = "answer1")
    private String answer1;
    @JsonField(name = "answer2")
    private String answer2;
    @JsonField(name = "answer3")
    private String answer3;
    @JsonField(name = "answer4")
    private String answer4;
    @JsonField(name = "question")
    private String question;

    @JsonField(name = "youmiamt_yuan")
    private String youmiamtYuan;
    @JsonField(name = "rewardamt_yuan")
    private String rewardamtYuan;
    @JsonField(name = "tutoramt_yuan")
    private String tutoramtYuan;
    /**
     * ctime, finish_time, finishmeet_time and close_time are all raw strings; no date parsing
     * happens in this class.
     */
    @JsonField(name = "ctime")
    private String ctime;
    @JsonField(name = "finish_time")
    private String finishTime;
    @JsonField(name = "finishmeet_time")
    private String finishmeetTime;
    @JsonField(name = "close_time")
    private String closeTime;
    /**
     * remainsec is held as a String, so turning it into a number needs a parse that fails on null,
     * empty or non-numeric text.
     */
    @JsonField(name = "remainsec")
    private String remainsec;
    /**
     * closeurl, payurl, reasonurl and the meeting and comment links that follow are plain strings
     * returned unchanged; this class neither builds nor checks them.
     */
    @JsonField(name = "closeurl")
    private String closeurl;
    @JsonField(name = "payurl")
    private String payurl;
    @JsonField(name = "reasonurl")
    private String reasonurl;
    @JsonField(name = "refusemeeturl")
    private String refusemeeturl;
    @JsonField(name = "agreemeeturl")
    private String agreemeeturl;
    @JsonField(name = "finishmeeturl")
    private String finishmeeturl;
    @JsonField(name = "commenturl")
    private String commenturl;
    @JsonField(name = "noticecommurl")
    private String noticecommurl;
    @JsonField(name = "viewcommurl")
    private String viewcommurl;
    /**
     * callnum and precallurl sit together; the Java field for precallurl is precallUrl, read
     * through getPrecallUrl.
     */
    @JsonField(name = "callnum")
    private String callnum;
    @JsonField(name = "precallurl")
    private String precallUrl;
    /**
     * Bound from ordermemo; ServicePreBuyModel binds the same key, along with meettypetag and
     * meettimetag.
     */
    @JsonField(name = "ordermemo")
    private String orderMemo;
    @JsonField(name = "meettypetag")
    private String meettypetag;
    @JsonField(name = "meettimetag")
    private String meettimetag;
    @JsonField(name = "taccid")
    private String taccid;
    @JsonField(name = "uaccid")
    private String uaccid;
    /**
     * The field name keeps the key's underscore, and its getter getU_mobile is declared first
     * among the getters.
     */
    @JsonField(name = "u_mobile")
    private String u_mobile;

    @JsonField(name = "u_content")
    private String u_Content;


    public String getU_mobile() {
        return u_mobile;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getProductid() {
        return productid;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getUpaystatus() {
        return upaystatus;
    }

    public String getTgetstatus() {
        return tgetstatus;
    }

    public String getMinstatusname() {
        return minstatusname;
    }

    public String getImage() {
        return image;
    }

    public String getProductname() {
        return productname;
    }

    public String getSpecname() {
        return specname;
    }

    public String getOrderamtYuan() {
        return orderamtYuan;
    }

    public String getuImage() {
        return uImage;
    }

    public String getuName() {
        return uName;
    }

    public String getuGender() {
        return uGender;
    }

    public String getuContent() {
        return uContent;
    }

    public String getuUrl() {
        return uUrl;
    }

    public String gettImage() {
        return tImage;
    }

    public String gettName() {
        return tName;
    }

    public String gettGender() {
        return tGender;
    }

    public String gettContent() {
        return tContent;
    }

    public String gettUrl() {
        return tUrl;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getAddressid() {
        return addressid;
    }

    public String getAddressinfo() {
        return addressinfo;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    /**
     * TextUtils.isEmpty covers both null and zero length, so this getter never returns null, and a
     * missing question key reads as "".
     */
    public String getQuestion() {
        return TextUtils.isEmpty(question) ? "" : question;
    }

    public String getYoumiamtYuan() {
        return youmiamtYuan;
    }

    public String getRewardamtYuan() {
        return rewardamtYuan;
    }

    public String getTutoramtYuan() {
        return tutoramtYuan;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFinishmeetTime() {
        return finishmeetTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getRemainsec() {
        return remainsec;
    }

    public String getCloseurl() {
        return closeurl;
    }

    public String getReasonurl() {
        return reasonurl;
    }

    public String getPayurl() {
        return payurl;
    }

    public String getRefusemeeturl() {
        return refusemeeturl;
    }

    public String getAgreemeeturl() {
        return agreemeeturl;
    }

    public String getFinishmeeturl() {
        return finishmeeturl;
    }

    public String getCommenturl() {
        return commenturl;
    }

    public String getNoticecommurl() {
        return noticecommurl;
    }

    public String getViewcommurl() {
        return viewcommurl;
    }

    public String getCallnum() {
        return callnum;
    }

    public String getPrecallUrl() {
        return precallUrl;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public String getMeettypetag() {
        return meettypetag;
    }

    public String getMeettimetag() {
        return meettimetag;
    }

    public String getTaccid() {
        return taccid;
    }

    public String getUaccid() {
        return uaccid;
    }

    public String getU_Content() {
        return u_Content;
    }
}
