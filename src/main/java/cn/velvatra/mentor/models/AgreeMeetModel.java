/*
 * Read-only holder of an id, address text and meeting time, filled from the JSON keys id,
 * addressinfo and meettime.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class AgreeMeetModel {
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "addressinfo")
    private String addressInfo;
    @JsonField(value = "meettime")
    private String meetTime;

    public String getId() {
        return id;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getMeetTime() {
        return meetTime;
    }
}
