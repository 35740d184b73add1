/*
 * Holds a mentor service detail bound from JSON: share link and texts, the service's s_-prefixed
 * title, meet tag and price tag, and profile fields such as uid, avatar, name and title. Nested
 * data comes in three forms: a list of HighlightsModel entries, a list of SContentModel blocks and
 * a single MentorSingleCommentModel. Getters return the bound values and collections directly.
 * getMeetType is the one accessor that replaces null with an empty string.
 */
package cn.velvatra.mentor.models;

import android.text.TextUtils;

import json.JsonField;

import java.util.List;

public class MentorServiceDetailModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "image")
    private String image;
    @JsonField(name = "shareurl")
    private String shareurl;
    @JsonField(name = "sharetitle")
    private String sharetitle;
    @JsonField(name = "sharecontent")
    private String sharecontent;
    @JsonField(name = "s_title")
    private String sTitle;
    @JsonField(name = "s_hasmeettag")
    private String sHasmeettag;
    @JsonField(name = "s_pricetag")
    private String sPricetag;
    @JsonField(name = "uid")
    private String uid;
    @JsonField(name = "addr")
    private String addr;
    @JsonField(name = "avatar")
    private String avatar;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "title")
    private String title;
    @JsonField(name = "hasmeettag")
    private String hasmeettag;
    /**
     * This is a primitive boolean, so it holds false unless the binding sets it.
     */
    @JsonField(name = "chkcuruser")
    private boolean chkcuruser;
    /**
     * This is bound from the s_meettype key, not from meettype as in MentorRecommendListModel.
     */
    @JsonField(name = "s_meettype")
    private String meetType;
    /**
     * This is null until bound. getHighlights returns this list itself, so a caller that changes
     * it changes the model.
     */
    @JsonField(name = "highlights")
    private List<HighlightsModel> highlights;
    @JsonField(name = "s_content")
    private List<SContentModel> sContent;
    /**
     * This is a single nested object rather than a list, read through getComment.
     */
    @JsonField(name = "comment")
    private MentorSingleCommentModel comment;

    /**
     * Element type of the highlights list; each entry is an id string plus a detail string.
     */
    public static class HighlightsModel {
        @JsonField(name = "id")
        private String id;
        @JsonField(name = "detail")
        private String detail;

        public String getId() {
            return id;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Element type of the s_content list; each block carries a word string and an image string,
     * bound from the keys word and image.
     */
    public static class SContentModel {
        @JsonField(name = "word")
        private String word;
        @JsonField(name = "image")
        private String image;

        public String getWord() {
            return word;
        }

        public String getImage() {
            return image;
        }
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsHasmeettag() {
        return sHasmeettag;
    }

    public String getsPricetag() {
        return sPricetag;
    }

    public String getUid() {
        return uid;
    }

    public String getAddr() {
        return addr;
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

    public String getHasmeettag() {
        return hasmeettag;
    }

    public boolean isChkcuruser() {
        return chkcuruser;
    }

    /**
     * Normalises a null or empty s_meettype to "", so callers need no null check; every other
     * getter here passes null through.
     */
    public String getMeetType() {
        return TextUtils.isEmpty(meetType) ? "" : meetType;
    }

    public List<HighlightsModel> getHighlights() {
        return highlights;
    }

    public List<SContentModel> getsContent() {
        return sContent;
    }

    public MentorSingleCommentModel getComment() {
        return comment;
    }
}
