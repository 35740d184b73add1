/*
 * Holds one message category entry read from JSON, with each JsonField giving its key, such as new
 * for isNew and detailurl for detailUrl; read-only getters expose the values.
 */
package cn.velvatra.taonao.modules.im.model;

import json.JsonField;

/**
 * 消息分类
 */
public class MessageCategory {
    @JsonField(name = "new")
    private boolean isNew;
    @JsonField(name = "type")
    private int type;
    /**
     * Creation time comes both as the ctime display string, which MessageHeaderListAdapter shows
     * as is, and as the numeric timestamp.
     */
    @JsonField(name = "ctime")
    private String createTime;
    @JsonField(name = "timestamp")
    private long timestamp;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "content")
    private String content;
    @JsonField(name = "detailurl")
    private String detailUrl;


    public boolean isNew() {
        return isNew;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

}
