/*
 * Holds one notice entry. Each private field is tagged with the JSON key it maps to and is exposed
 * only through a getter, with no setters.
 */
package notice;

import json.JsonField;

public class NoticeItem {
    @JsonField(value = "ctime")
    private String createTime;

    @JsonField(value = "title")
    private String title;

    @JsonField(value = "image")
    private String imageUrl;

    @JsonField(value = "content")
    private String content;

    @JsonField(value = "detailurl")
    private String detailUrl;

    @JsonField(value = "detailurltype")
    private String detailUrlType;

    @JsonField(value = "new")
    private boolean isNew;

    /**
     * A numeric long kept beside the ctime string in createTime. The class does not convert
     * between the two.
     */
    @JsonField(value = "timestamp")
    private long timestamp;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDetailUrlType() {
        return detailUrlType;
    }

    public boolean isNew() {
        return isNew;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
