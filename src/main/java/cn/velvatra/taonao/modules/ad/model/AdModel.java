/*
 * Serializable holder for one ad's JSON fields, bound by @JsonField name, so that AdActivity can
 * receive it as an intent extra and read it through getters.
 */
package cn.velvatra.taonao.modules.ad.model;

import json.JsonField;

import java.io.Serializable;

public class AdModel implements Serializable{

    /**
     * The value selects the routing branch in AdActivity, for example "h5" or "yktutor".
     */
    @JsonField("types")
      private String types;
    @JsonField("urltitle")
      private String urltitle;
    @JsonField("detailurl")
      private String detailurl;
    @JsonField("image")
      private String image;

    public String getImage() {
        return image;
    }

    public String getTypes() {
        return types;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getUrltitle() {
        return urltitle;
    }
}
