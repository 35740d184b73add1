/*
 * JSON model of a subject page, filled through the JsonField keys: a header-and-share Detail plus
 * the experts as ExpertInfo rows.
 */
package comment;

import expert.ExpertInfo;

import json.JsonField;

import java.util.ArrayList;

/**
 * A subject page: ztinfo holds the header and share info, servicelist the experts (the keys of
 * newsubject.SubjectData).
 */
public class ServiceContent {

    @JsonField(value = "ztinfo")
    private Detail detail;
    @JsonField(value = "servicelist")
    private ArrayList<ExpertInfo> experts;

    public Detail getDetail() {
        return detail;
    }

    public ArrayList<ExpertInfo> getExperts() {
        return experts;
    }

    /**
     * Page header: title and image for display; description (read from sharecontent) and shareUrl
     * for sharing.
     */
    public static class Detail {
        @JsonField(value = "title")
        private String title;
        @JsonField(value = "image")
        private String imageUrl;
        @JsonField(value = "sharecontent")
        private String description;
        @JsonField(value = "shareurl")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
