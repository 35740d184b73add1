/*
 * Describes one news item: its title, description, image, detail link, and the author's name and
 * title.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class NewsListModel {

    /**
     * The fields are public and also have getters but no setters, so callers can read or write
     * them directly.
     */
    @JsonField(value = "title")
    public String title;

    @JsonField(value = "description")
    public String description;

    @JsonField(value = "image")
    public String image;

    /**
     * The camel-case fields detailUrl, authorName and authorTitle map to all-lowercase keys such
     * as detailurl.
     */
    @JsonField(value = "detailurl")
    public String detailUrl;

    @JsonField(value = "authorname")
    public String authorName;

    @JsonField(value = "authortitle")
    public String authorTitle;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }
}
