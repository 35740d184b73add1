package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

/**
 * A subject tile of the home screen.
 */
public class HomeItem {
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "image")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
