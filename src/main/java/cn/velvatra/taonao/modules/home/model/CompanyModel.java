package cn.velvatra.taonao.modules.home.model;

import json.JsonField;

/**
 * Start-up info of the app: the service phone and the search box hint.
 */
public class CompanyModel {
    /**
     * Each JsonField value is the key that is read, and the field names differ from those keys.
     */
    @JsonField(value = "platphone")
    private String servicePhone;
    @JsonField(value = "searchhint")
    private String searchHint;

    public String getServicePhone() {
        return servicePhone;
    }

    public String getSearchHint() {
        return searchHint;
    }
}
