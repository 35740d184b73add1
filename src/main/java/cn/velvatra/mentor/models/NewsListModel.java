package cn.velvatra.mentor.models;

import json.SerializedKey;

public class NewsListModel {

    @SerializedKey(value = "title")
    public String title;

    @SerializedKey(value = "description")
    public String description;

    @SerializedKey(value = "image")
    public String image;

    /**
     * The JSON key is all lower case while the field name is camel case, so renaming the field is
     * safe but changing the key is not.
     */
    @SerializedKey(value = "detailurl")
    public String detailUrl;

    @SerializedKey(value = "authorname")
    public String authorName;

    @SerializedKey(value = "authortitle")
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
