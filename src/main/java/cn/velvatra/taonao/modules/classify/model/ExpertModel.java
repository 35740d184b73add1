/*
 * Data holder for one expert record parsed from JSON, each field mapped to its key by JsonField.
 * Every field is a String, including discount and follower, so any numeric handling is left to
 * callers. No field has a default, so keys the parser does not fill stay null.
 */
package cn.velvatra.taonao.modules.classify.model;

import json.JsonField;

public class ExpertModel {

    @JsonField(value = "id")
    private String id;
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "avatar")
    private String avatar;
    @JsonField(value = "discount")
    private String discount; // 折扣
    @JsonField(value = "meettype")
    private String meettype; // 邀约
    @JsonField(value = "meettypetag")
    private String meettypetag; // 标志
    @JsonField(value = "addr")
    private String addr;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "company")
    private String company;
    @JsonField(value = "servicecity")
    private String servicecity;
    @JsonField(value = "tutortitle")
    private String tutortitle;
    @JsonField(value = "follower")
    private String follower;
    @JsonField(value = "tutorurl")
    private String tutorurl;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMeettype() {
        return meettype;
    }

    public String getMeettypetag() {
        return meettypetag;
    }

    public String getAddr() {
        return addr;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getFollower() {
        return follower;
    }

    /**
     * The only setter in the class, so follower is the one value that can change after parsing
     * while every other field stays as read.
     */
    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getTutorurl() {
        return tutorurl;
    }

    public String getServicecity() {
        return servicecity;
    }

    public String getTutortitle() {
        return tutortitle;
    }
}
