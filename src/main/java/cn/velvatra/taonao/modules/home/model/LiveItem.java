/*
 * JSON model of one live show item; each field is mapped from the key in its @JsonField and only
 * read through getters.
 */
package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

/**
 * A live show of the home screen's pager; status is "直播中" or "预告".
 */
public class LiveItem {
    /**
     * Key "image" fills mentorImage, separate from the "avatar" key.
     */
    @JsonField(value = "image")
    private String mentorImage;
    @JsonField(value = "avatar")
    private String avatar;
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "title")
    private String title;
    /**
     * Key "num" is kept as a string, not parsed to a number.
     */
    @JsonField(value = "num")
    private String meetNumber;
    @JsonField(value = "status")
    private String status;
    @JsonField(value = "detailurl")
    private String detailUrl;

    public String getMentorImage() {
        return mentorImage;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMeetNumber() {
        return meetNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
