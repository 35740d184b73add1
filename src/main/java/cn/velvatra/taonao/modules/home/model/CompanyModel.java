package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

/**
 * Start-up info of the app: the service phone (kept as the push token) and the search box hint
 * (kept as the push alias).
 */
public class CompanyModel {
    /**
     * The server key "platphone" fills pushToken and "searchhint" fills pushAlias.
     */
    @JsonField(value = "platphone")
    private String pushToken;
    @JsonField(value = "searchhint")
    private String pushAlias;

    public String getPushToken() {
        return pushToken;
    }

    public String getPushAlias() {
        return pushAlias;
    }
}
