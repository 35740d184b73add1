/*
 * JSON model of a recommended expert; each field is mapped from the key named in its @JsonField
 * and read through getters. setFollower is the only way to change a field after parsing. Tags
 * arrive as a list of objects, each holding only a name.
 */
package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

import java.util.List;

/**
 * A recommended expert of the home list (keys as in classify.model.ExpertModel); follower is the
 * want-to-meet count.
 */
public class ExpertModel {
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "name")
    private String name;
    /**
     * Key "tutortitle" fills nameTitle, while key "title" fills title.
     */
    @JsonField(value = "tutortitle")
    private String nameTitle;
    @JsonField(value = "follower")
    private String follower;
    @JsonField(value = "discount")
    private String discount;
    @JsonField(value = "tags")
    private List<MentorTag> tags;
    @JsonField(value = "avatar")
    private String imageUrl;
    @JsonField(value = "tutorurl")
    private String url;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    /**
     * Returns the raw follower string as parsed or as last set.
     */
    public String getFollowedText() {
        return follower;
    }

    /**
     * Lets the shown count be replaced after parsing.
     */
    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getDiscount() {
        return discount;
    }

    public List<MentorTag> getTags() {
        return tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public static class MentorTag {
        @JsonField(value = "name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
