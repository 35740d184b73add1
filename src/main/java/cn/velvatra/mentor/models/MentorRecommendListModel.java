/*
 * Holds one mentor recommendation entry bound from JSON, where each field takes the key named in
 * its @JsonField annotation. Read-only getters return the values unchanged, except getMeetType,
 * which turns null into an empty string. There are no setters, so the values cannot be changed
 * through the class's own methods.
 */
package cn.velvatra.mentor.models;

import android.text.TextUtils;

import json.JsonField;

public class MentorRecommendListModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "uid")
    private String uid;
    @JsonField(name = "image")
    private String image;
    @JsonField(name = "newtag")
    private String newtag;
    @JsonField(name = "addr")
    private String addr;
    @JsonField(name = "title")
    private String title;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "tutortitle")
    private String tutortitle;
    @JsonField(name = "hasmeettag")
    private String hasmeettag;
    @JsonField(name = "pricetag")
    private String pricetag;
    @JsonField(name = "detailurl")
    private String detailurl;
    @JsonField(name = "tutorurl")
    private String tutorurl;
    /**
     * The Java name is camel-cased, but the JSON key stays all lower case as meettype.
     */
    @JsonField(name = "meettype")
    private String meetType;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getImage() {
        return image;
    }

    public String getNewtag() {
        return newtag;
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

    public String getTutortitle() {
        return tutortitle;
    }

    public String getHasmeettag() {
        return hasmeettag;
    }

    public String getPricetag() {
        return pricetag;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getTutorurl() {
        return tutorurl;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so callers always get a
     * non-null String. A missing meettype key reads as "", and any non-empty value comes back as
     * is.
     */
    public String getMeetType() {
        return TextUtils.isEmpty(meetType) ? "" : meetType;
    }
}
