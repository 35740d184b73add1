/*
 * Read-only record of one meeting, filled from the JSON key named in each field's annotation.
 * Every one of the 40 fields is a String with a getter and no setter, so ids, amounts, statuses,
 * the remaining seconds and the role all arrive as text and must be parsed or compared as strings
 * by callers.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MeetModel {
  /**
   * id, uid, tuid and productid are kept as text, so comparing two ids needs equals rather than
   * ==.
   */
  @JsonField(value = "id") private String id;
  @JsonField(value = "uid") private String uid;
  @JsonField(value = "tuid") private String tuid;
  @JsonField(value = "productid") private String productid;
  /**
   * Five separate status strings; nothing here keeps them consistent with one another, so callers
   * read whichever one they need.
   */
  @JsonField(value = "status") private String status;
  @JsonField(value = "statusname") private String statusname;
  @JsonField(value = "upaystatus") private String upaystatus;
  @JsonField(value = "tgetstatus") private String tgetstatus;
  @JsonField(value = "minstatusname") private String minstatusname;
  @JsonField(value = "image") private String image;
  @JsonField(value = "productname") private String productname;
  @JsonField(value = "specname") private String specname;
  /**
   * Java code uses the field name, but the annotation value decides the JSON key, as with
   * meet_time here; renaming a field leaves parsing unchanged, while editing the value string
   * changes which key is read.
   */
  @JsonField(value = "meet_time") private String meetTime;
  @JsonField(value = "meettype") private String meetType;
  @JsonField(value = "addressinfo") private String addressinfo;
  @JsonField(value = "addressid") private String addressid;
  /**
   * Both amounts stay text, so any sum or comparison has to parse them first, e.g. "99.00" into a
   * number.
   */
  @JsonField(value = "orderamt_yuan") private String orderamtYuan;
  @JsonField(value = "tutoramt_yuan") private String tutoramtYuan;
  /**
   * remainsec is text as well; a countdown must convert it to a number before subtracting from it.
   */
  @JsonField(value = "remainsec") private String remainsec;
  /**
   * Ten link strings from detailurl to viewcommurl, each returned unchanged by its getter.
   */
  @JsonField(value = "detailurl") private String detailurl;
  @JsonField(value = "closeurl") private String closeurl;
  @JsonField(value = "reasonurl") private String reasonurl;
  @JsonField(value = "payurl") private String payurl;
  @JsonField(value = "refusemeeturl") private String refusemeeturl;
  @JsonField(value = "agreemeeturl") private String agreemeeturl;
  @JsonField(value = "finishmeeturl") private String finishmeeturl;
  @JsonField(value = "commenturl") private String commenturl;
  @JsonField(value = "noticecommurl") private String noticecommurl;
  @JsonField(value = "viewcommurl") private String viewcommurl;
  @JsonField(value = "callnum") private String callnum;
  @JsonField(value = "precallurl") private String precallUrl;//预约回拨地址
  @JsonField(value = "teamid") private String teamId;//群ID
  /**
   * taccid and uaccid use the same keys as AccidByOrderIDModel, so both models read those two
   * values alike.
   */
  @JsonField(value = "taccid") private String taccId;
  @JsonField(value = "uaccid") private String uaccId;
  @JsonField(value = "meettimetag") private String meettimetag;
  @JsonField(value = "meettypetag") private String meettypetag;
  @JsonField(value = "answer1") private String answer1;
  /**
   * Kept as a String, so any test of it compares text rather than checking a boolean.
   */
  @JsonField(value = "role") private String role;//是否是导师
  @JsonField(value = "mobile") private String mobile;
  @JsonField(value = "content") private String content;//邀约详情

    public String getContent() {
        return content;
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

    public String getMeetTime() {
        return meetTime;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getAddressinfo() {
        return addressinfo;
    }

    public String getAddressid() {
        return addressid;
    }

    public String getOrderamtYuan() {
        return orderamtYuan;
    }

    public String getTutoramtYuan() {
        return tutoramtYuan;
    }

    public String getRemainsec() {
        return remainsec;
    }

    public String getDetailurl() {
        return detailurl;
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

    public String getTeamId() {
        return teamId;
    }

    public String getTaccId() {
        return taccId;
    }

    public String getUaccId() {
        return uaccId;
    }

    public String getMeettimetag() {
        return meettimetag;
    }

    public String getMeettypetag() {
        return meettypetag;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRole() {
        return role;
    }
}
