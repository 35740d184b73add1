/*
 * A plain holder filled only by ResponseConverter.GSON, which writes the private fields by
 * reflection under the annotated keys. There are no setters, and any key missing from the reply
 * leaves its field null.
 */
package model;

import json.JsonField;

import java.util.List;

/**
 * An expert with his services, as listed by the discover lists and the want-to-meet list.
 */
public class ExpertDetail {

    @JsonField(value = "name")
    private String name;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "image")
    private String imageUrl;
    /**
     * Gson reads the element type from the field's generic type, so each entry of "services"
     * becomes a ServiceItem.
     */
    @JsonField(value = "services")
    private List<ServiceItem> services;
    @JsonField(value = "pubtime")
    private String publishTime;
    @JsonField(value = "wantyue")
    private String wantYue;
    @JsonField(value = "detailurl")
    private String detailUrl;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getWantYue() {
        return wantYue;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Name and price stay as the reply's text; price is not parsed into a number.
     */
    public static class ServiceItem {
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "price")
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
