/*
 * Holds a mentor tag bound from JSON: an int tagid, a name, an icon, and two link strings from the
 * keys detailurl and detail1url, each returned as is.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MentorTagModel {
    /**
     * This is an int, so it holds 0 until bound.
     */
    @JsonField(name = "tagid")
    private int tagid;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "icon")
    private String icon;
    @JsonField(name = "detailurl")
    private String detailurl;
    @JsonField(name = "detail1url")
    private String detail1url;

    public int getTagid() {
        return tagid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getDetail1url() {
        return detail1url;
    }
}
