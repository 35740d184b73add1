package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

/**
 * A subject tile of the home screen.
 */
public class HomeItem {
    @JsonField(value = "image")
    private String imageUrl;
    /**
     * The key "detailurl" fills url, and "image" fills imageUrl.
     */
    @JsonField(value = "detailurl")
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
