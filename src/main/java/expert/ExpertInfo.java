/*
 * JSON model of one expert row and its tags, filled through the JsonField keys. setWantMeetText is
 * the only setter: it overwrites the text read from followtag, so getFollowedFlag returns the new
 * text afterwards.
 */
package expert;

import json.JsonField;

import java.util.List;

/**
 * An expert row of the category and subject lists. followtag is the ready-made "N人想约" text,
 * which setWantMeetText replaces when the count changes.
 */
public class ExpertInfo {

    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "name")
    private String name;
    /**
     * The expert's own title from tutortitle, kept apart from the row title.
     */
    @JsonField(value = "tutortitle")
    private String nameTitle;
    @JsonField(value = "meettype")
    private String meetType;
    @JsonField(value = "company")
    private String company;
    /**
     * Holds display text, not a boolean, despite the field name.
     */
    @JsonField(value = "followtag")
    private String followedFlag;
    @JsonField(value = "discount")
    private String discount;
    @JsonField(value = "tags")
    private List<ExpertTag> tags;
    @JsonField(value = "avatar")
    private String avatar;
    /**
     * Address of the expert's detail page, read from tutorurl.
     */
    @JsonField(value = "tutorurl")
    private String detailUrl;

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

    public String getMeetType() {
        return meetType;
    }

    public String getCompany() {
        return company;
    }

    public String getFollowedFlag() {
        return followedFlag;
    }

    public void setWantMeetText(String text) {
        this.followedFlag = text;
    }

    public String getDiscount() {
        return discount;
    }

    public List<ExpertTag> getTags() {
        return tags;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * One tag of an expert; only its name is read.
     */
    public static class ExpertTag {
        @JsonField(value = "name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
