/*
 * Holds one message entry bound from JSON: ids, a ctime string and an int timestamp, an icon, a
 * flag from the new key, main and sub content with their ids, and a detail link with its type.
 * Every getter returns its value unchanged.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MessageModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "ctime")
    private String ctime;
    /**
     * Stored as an int, so its range is that of a 32-bit signed integer, unlike the string ctime
     * beside it.
     */
    @JsonField(name = "timestamp")
    private int timestamp;
    @JsonField(name = "icon")
    private String icon;
    /**
     * new is a reserved word in Java, so the field cannot carry that name; it is newX, read
     * through isNewX, and holds false until bound.
     */
    @JsonField(name = "new")
    private boolean newX;
    @JsonField(name = "content")
    private String content;
    @JsonField(name = "contentid")
    private String contentid;
    @JsonField(name = "subcontent")
    private String subcontent;
    @JsonField(name = "subcontentid")
    private String subcontentid;
    @JsonField(name = "detailurl")
    private String detailurl;
    /**
     * Kept as a string beside detailurl; this class does not interpret its values.
     */
    @JsonField(name = "detailurltype")
    private String detailurltype;

    public String getId() {
        return id;
    }

    public String getCtime() {
        return ctime;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isNewX() {
        return newX;
    }

    public String getContent() {
        return content;
    }

    public String getContentid() {
        return contentid;
    }

    public String getSubcontent() {
        return subcontent;
    }

    public String getSubcontentid() {
        return subcontentid;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getDetailurltype() {
        return detailurltype;
    }
}
