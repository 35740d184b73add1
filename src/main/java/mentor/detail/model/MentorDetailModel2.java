/*
 * Carries a mentor's detail record read from JSON, with each field tagged by the key it maps to.
 * Scalar fields describe the mentor and the sharing text. The lists highlights, services, profile,
 * zhibo, topic and more hold entries of the nested DetailHighlight, ServiceItem, ProfileWord,
 * LiveItem, TopicItem and MoreItem types. Only follower and hasFollow have setters, so they alone
 * can change after loading. All other values are read through getters that return the stored
 * values or list references unchanged, or null when never filled.
 */
package mentor.detail.model;

import cn.velvatra.mentor.models.MentorSingleCommentModel;

import json.JsonField;

import java.util.List;

public class MentorDetailModel2 {
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "image")
    private String image;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "addr")
    private String addr;
    @JsonField(value = "hasmeettag")
    private String hasMeetTag;
    /**
     * The three share fields are plain strings kept as read; nothing here builds a share URL or
     * text from other fields.
     */
    @JsonField(value = "sharetitle")
    private String shareTitle;
    @JsonField(value = "shareurl")
    private String shareUrl;
    @JsonField(value = "sharecontent")
    private String shareContent;
    @JsonField(value = "highlights")
    private List<DetailHighlight> highlights;
    @JsonField(value = "services")
    private List<ServiceItem> services;
    @JsonField(value = "profile")
    private List<ProfileWord> profile;
    @JsonField(value = "zhibo")
    private List<LiveItem> zhibo;
    @JsonField(value = "topic")
    private List<TopicItem> topic;
    /**
     * The JSON key chkcuruser fills this differently named field, which stays false until filled.
     */
    @JsonField(value = "chkcuruser")
    private boolean checkCurUser;
    /**
     * follower is held as a string rather than a number.
     */
    @JsonField(value = "follower")
    private String follower;
    /**
     * Only this flag and follower have setters; followUrl and unfollowUrl keep the values they
     * were read with.
     */
    @JsonField(value = "hasfollow")
    private boolean hasFollow;
    @JsonField(value = "followurl")
    private String followUrl;
    @JsonField(value = "unfollowurl")
    private String unfollowUrl;
    @JsonField(value = "platphone")
    private String platPhone;
    @JsonField(value = "more")
    private List<MoreItem> more;
    /**
     * A single comment object, not a list like the other nested entries.
     */
    @JsonField(value = "comment")
    private MentorSingleCommentModel comment;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getHasMeetTag() {
        return hasMeetTag;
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

    public List<ProfileWord> getProfile() {
        return profile;
    }

    public boolean getCheckCurUser() {
        return checkCurUser;
    }

    public List<DetailHighlight> getHighlights() {
        return highlights;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    /**
     * Returns the entries read from the zhibo key, each of them a LiveItem.
     */
    public List<LiveItem> getZhibo() {
        return zhibo;
    }

    public List<TopicItem> getTopic() {
        return topic;
    }

    public MentorSingleCommentModel getComment() {
        return comment;
    }

    public List<MoreItem> getMore() {
        return more;
    }

    public String getFollower() {
        return follower;
    }

    /**
     * Replaces follower directly without updating hasFollow, so callers set both when the follow
     * state changes.
     */
    public void setFollower(String follower) {
        this.follower = follower;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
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


    /**
     * One entry of the more array: an image, a name and a detail URL string.
     */
    public static class MoreItem {
        @JsonField(value = "image")
        private String image;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "detailurl")
        private String detailUrl;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    /**
     * One entry of the topic array; unlike MoreItem, it carries an id and a title instead of an
     * image and a name.
     */
    public static class TopicItem {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "title")
        private String title;
        @JsonField(value = "detailurl")
        private String detailUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    /**
     * One entry of the zhibo array; start and num are kept as strings, so ordering or counting
     * needs parsing by the caller.
     */
    public static class LiveItem {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "detailurl")
        private String detailUrl;
        @JsonField(value = "start")
        private String start;
        @JsonField(value = "image")
        private String image;
        @JsonField(value = "title")
        private String title;
        @JsonField(value = "num")
        private String num;

        public String getId() {
            return id;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getStart() {
            return start;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * One entry of the services array, with its price, discount and meeting fields all kept as
     * strings.
     */
    public static class ServiceItem {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "image")
        private String image;
        @JsonField(value = "addr")
        private String addr;
        @JsonField(value = "hasmeettag")
        private String hasMeetTag;
        @JsonField(value = "title")
        private String title;
        @JsonField(value = "description")
        private String description;
        /**
         * price, pricetag, oldprice and discount are separate strings, and nothing here derives
         * one from another; for example, discount is not computed from price and oldprice.
         */
        @JsonField(value = "price")
        private String price;
        @JsonField(value = "pricetag")
        private String priceTag;
        @JsonField(value = "oldprice")
        private String oldPrice;
        /**
         * Both detailurl and detailurl1 are read, each into its own field with its own getter.
         */
        @JsonField(value = "detailurl")
        private String detailUrl;
        @JsonField(value = "detailurl1")
        private String detailUrl1;
        @JsonField(value = "meettype")
        private String meetType;
        @JsonField(value = "meettimetag")
        private String meetTimeTag;
        @JsonField(value = "discount")
        private String discount;
        @JsonField(value = "priceunit")
        private String priceUnit;
        /**
         * meettypetag and newmeettypetag likewise map to two independent fields.
         */
        @JsonField(value = "meettypetag")
        private String meetTypeTag;
        @JsonField(value = "newmeettypetag")
        private String newMeetTypeTag;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getAddr() {
            return addr;
        }

        public String getHasMeetTag() {
            return hasMeetTag;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceTag() {
            return priceTag;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getMeetType() {
            return meetType;
        }

        public String getMeetTimeTag() {
            return meetTimeTag;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getMeetTypeTag() {
            return meetTypeTag;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getDetailUrl1() {
            return detailUrl1;
        }

        public String getNewMeetTypeTag() {
            return newMeetTypeTag;
        }
    }

    /**
     * One entry of the profile array, holding a single word; it has the same shape as
     * MentorCourseModel.ContentWord but is a separate type.
     */
    public static class ProfileWord {
        @JsonField(value = "word")
        private String word;

        public String getWord() {
            return word;
        }
    }

    /**
     * One entry of the highlights array, with an id and a detail; it has the same shape as
     * MentorCourseModel.HighlightItem but is a distinct type, so the two are not interchangeable.
     */
    public static class DetailHighlight {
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
}
