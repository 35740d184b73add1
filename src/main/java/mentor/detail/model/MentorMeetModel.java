/*
 * Carries one meeting offer read from JSON, with each field tagged by the key it maps to. The
 * nested SummaryWord type describes the entries of s_content. Getters return the fields as stored,
 * so any field never filled comes back null, or false for hasFollow. setHasFollow is the only
 * setter; it lets the follow flag change after loading, while followUrl and unfollowUrl stay as
 * read.
 */
package mentor.detail.model;

import json.JsonField;

import java.util.List;

public class MentorMeetModel {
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
    private List<SummaryWord> sContent;
    @JsonField(value = "s_pricetag")
    private String sPriceTag;
    /**
     * Unlike MentorCourseModel.getSMeetType, the getter here returns the raw value, so it can be
     * null.
     */
    @JsonField(value = "s_meettype")
    private String sMeetType;
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "discount")
    private String discount;
    /**
     * s_price, s_oldprice, discount and s_priceunit are separate strings; nothing here computes
     * one from another.
     */
    @JsonField(value = "s_price")
    private String sPrice;
    @JsonField(value = "s_priceunit")
    private String sPriceUnit;
    @JsonField(value = "s_meettimetag")
    private String sMeetTimeTag;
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
    @JsonField(value = "preview")
    private String preview;
    @JsonField(value = "s_oldprice")
    private String sOldPrice;
    @JsonField(value = "s_meettypetag")
    private String sMeetTypeTag;
    /**
     * This field is filled from the key written as s_sevicecity, so that exact spelling must stay
     * in the annotation for the value to be read.
     */
    @JsonField(value = "s_sevicecity")
    private String sServiceCity;


    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSTitle() {
        return sTitle;
    }

    public List<SummaryWord> getSContent() {
        return sContent;
    }

    public String getSPriceTag() {
        return sPriceTag;
    }

    public String getSMeetType() {
        return sMeetType;
    }

    public String getUid() {
        return uid;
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

    public String getPreview() {
        return preview;
    }

    public String getSOldPrice() {
        return sOldPrice;
    }

    public String getSMeetTypeTag() {
        return sMeetTypeTag;
    }

    public String getSServiceCity() {
        return sServiceCity;
    }

    /**
     * One entry of the s_content array, holding a single word.
     */
    public static class SummaryWord {
        @JsonField(value = "word")
        private String word;

        public String getWord() {
            return word;
        }
    }

    /**
     * Changes only the in-memory flag; no request is made here.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
