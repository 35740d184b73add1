package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * Reply of the push bind: the IM account and token the app logs in with.
 */
public class BindIdModel {
    /**
     * Filled only from the reply JSON; the class has no setters.
     */
    @JsonField(value = "accid")
    private String accid;
    @JsonField(value = "token")
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
