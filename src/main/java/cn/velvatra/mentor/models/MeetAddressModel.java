/*
 * Serializable address record filled from the JSON keys listed in the sample above: two levels of
 * ids and names, a short address, a detail line and a default flag. Being Serializable lets an
 * instance be carried in Intent extras or a Bundle.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

import java.io.Serializable;

/**
 *   "id":1,
 "lev1id":10,
 "lev2id":102,
 "lev1name":"北京市",
 "lev2name":"北京市",
 "isdefault":false,
 "shortaddr":"北京 北京市",
 "detail":"我是详细地址"
 */
public class MeetAddressModel implements Serializable {
@JsonField(value = "id") private String id;
    @JsonField(value = "lev1id") private String lev1id;
    @JsonField(value = "lev2id") private String lev2id;
    @JsonField(value = "lev1name") private String lev1name;
    @JsonField(value = "lev2name") private String lev2name;
    @JsonField(value = "shortaddr") private String shortaddr;
    @JsonField(value = "detail") private String detail;
    /**
     * A primitive boolean, so it reads false if never set, while the String fields stay null in
     * that case.
     */
    @JsonField(value = "isdefault") private boolean isdefault;

    public String getId() {
        return id;
    }

    public String getLev1id() {
        return lev1id;
    }

    public String getLev2id() {
        return lev2id;
    }

    public String getLev1name() {
        return lev1name;
    }

    public String getLev2name() {
        return lev2name;
    }

    public String getShortaddr() {
        return shortaddr;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The getter doubles the is prefix because the field itself is named isdefault.
     */
    public boolean isIsdefault() {
        return isdefault;
    }
}
