/*
 * Carries one course record read from JSON, with each field tagged by the key it maps to. The
 * nested HighlightItem and ContentWord types describe the entries of the highlights and s_content
 * arrays. Callers read the record only through getters, except setHasFollow, which lets the follow
 * flag change in place after loading. Fields never filled stay null, or false for the two
 * booleans, and every getter except getSMeetType hands them back unchanged.
 */
package mentor.detail.model;

import android.text.TextUtils;

import cn.velvatra.mentor.models.MentorSingleCommentModel;

import json.JsonField;

import java.util.List;

public class MentorCourseModel {
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "image")
    private String image;
    @JsonField(value = "sharetitle")
    private String shareTitle;
    @JsonField(value = "shareurl")
    private String shareUrl;
    @JsonField(value = "sharecontent")
    private String shareContent;
    @JsonField(value = "s_title")
    private String sTitle;
    /**
     * Entries of the s_content array; the getter returns this list reference itself, so edits made
     * through it change this model.
     */
    @JsonField(value = "s_content")
    private List<ContentWord> sContent;
    /**
     * The key s_hasmeettag fills this field, while hasmeettag fills hasMeetTag; each value is read
     * through its own getter.
     */
    @JsonField(value = "s_hasmeettag")
    private String sHasMeetTag;
    @JsonField(value = "s_pricetag")
    private String sPriceTag;
    @JsonField(value = "s_meettype")
    private String sMeetType;
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "addr")
    private String addr;
    @JsonField(value = "avatar")
    private String avatar;
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "hasmeettag")
    private String hasMeetTag;
    /**
     * The key chkcuruser fills chkCurUser, which is read through getChkCurUser; it stays false
     * until filled.
     */
    @JsonField(value = "chkcuruser")
    private boolean chkCurUser;
    @JsonField(value = "highlights")
    private List<HighlightItem> highlights;
    /**
     * A single comment object, not a list.
     */
    @JsonField(value = "comment")
    private MentorSingleCommentModel comment;
    /**
     * discount, s_price and s_priceunit are all kept as strings, so any arithmetic needs parsing
     * by the caller.
     */
    @JsonField(value = "discount")
    private String discount;
    @JsonField(value = "s_price")
    private String sPrice;
    @JsonField(value = "s_priceunit")
    private String sPriceUnit;
    @JsonField(value = "s_meettimetag")
    private String sMeetTimeTag;
    @JsonField(value = "meet_type")
    private String meetType;
    @JsonField(value = "meet_addr")
    private String meetAddr;
    @JsonField(value = "meet_memo")
    private String meetMemo;
    @JsonField(value = "meet_time")
    private String meetTime;
    @JsonField(value = "tutorurl")
    private String tutorUrl;
    /**
     * hasFollow is the only field with a setter, so it can change after loading while followUrl
     * and unfollowUrl stay as read.
     */
    @JsonField(value = "hasfollow")
    private boolean hasFollow;
    @JsonField(value = "followurl")
    private String followUrl;
    @JsonField(value = "unfollowurl")
    private String unfollowUrl;
    @JsonField(value = "platphone")
    private String platPhone;
    @JsonField(value = "prebuyurl")
    private String prebuyUrl;
    @JsonField(value = "prebuypreviewurl")
    private String prebuyPreviewUrl;

    public String getPrebuyPreviewUrl() {
        return prebuyPreviewUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getSHasMeetTag() {
        return sHasMeetTag;
    }

    public String getSPriceTag() {
        return sPriceTag;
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

    public String getHasMeetTag() {
        return hasMeetTag;
    }

    public boolean getChkCurUser() {
        return chkCurUser;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either of those gives ""; any other
     * string, such as "1", is returned unchanged.
     */
    public String getSMeetType() {
        return TextUtils.isEmpty(sMeetType) ? "" : sMeetType;
    }

    public List<HighlightItem> getHighlights() {
        return highlights;
    }

    public List<ContentWord> getSContent() {
        return sContent;
    }

    public MentorSingleCommentModel getComment() {
        return comment;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSPrice() {
        return sPrice;
    }

    public String getSPriceUnit() {
        return sPriceUnit;
    }

    public String getSMeetTimeTag() {
        return sMeetTimeTag;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getMeetMemo() {
        return meetMemo;
    }

    public String getMeetAddr() {
        return meetAddr;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getTutorUrl() {
        return tutorUrl;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public String getUnfollowUrl() {
        return unfollowUrl;
    }

    public String getPlatPhone() {
        return platPhone;
    }

    public String getPrebuyUrl() {
        return prebuyUrl;
    }

    /**
     * One entry of the highlights array, with an id and a detail string.
     */
    public static class HighlightItem {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "detail")
        private String detail;

        public String getId() {
            return id;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * One entry of the s_content array, holding a single word string.
     */
    public static class ContentWord {
        @JsonField(value = "word")
        private String word;

        public String getWord() {
            return word;
        }
    }

    /**
     * Changes only the in-memory flag; nothing here sends a request or touches followUrl.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
