/*
 * Gathers the fields of one expert application: uid, image, name, mobile, cityid, company and
 * profile strings, topicurl and sapplyurl strings, istutor and preuid strings, and a list of
 * ExpertMoreItem entries. The outer class exposes only getters, so its values come from reflective
 * filling of the @JsonField-tagged fields. The nested items add setters for id and detailUrl,
 * which lets callers change entries after loading.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

public class ApplyExpertModel implements Serializable
{
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "image")
    private String image;
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "mobile")
    private String mobile;
    @JsonField(value = "cityid")
    private String cityid;
    @JsonField(value = "company")
    private String company;
    @JsonField(value = "profile")
    private String profile;
    @JsonField(value = "more")
    private List<ExpertMoreItem> more;
    @JsonField(value = "topicurl")
    private String topicurl;
    @JsonField(value = "sapplyurl")
    private String sapplyurl;
    /**
     * istutor is kept as a String, not a boolean, so callers compare its text rather than test a
     * flag.
     */
    @JsonField(value = "istutor")
    private String istutor;
    @JsonField(value = "preuid")
    private String preuid;

    public String getUid()
    {
        return uid;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getCityid()
    {
        return cityid;
    }

    public String getCompany()
    {
        return company;
    }

    public String getProfile()
    {
        return profile;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model; null until
     * filled.
     */
    public List<ExpertMoreItem> getMore()
    {
        return more;
    }

    public String getTopicurl()
    {
        return topicurl;
    }

    public String getSapplyurl()
    {
        return sapplyurl;
    }

    public String getIstutor()
    {
        return istutor;
    }

    public String getPreuid()
    {
        return preuid;
    }

    /**
     * One entry in the more list; its id is an int that reads 0 until set, while the string fields
     * stay null.
     */
    public static class ExpertMoreItem
    {
        @JsonField(value = "id")
        private int id;
        @JsonField(value = "type")
        private String type;
        @JsonField(value = "image")
        private String image;
        @JsonField(value = "name")
        private String name;
        /**
         * The Java name detailUrl is camel-cased, but its key is the lowercase "detailurl".
         */
        @JsonField(value = "detailurl")
        private String detailUrl;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getType()
        {
            return type;
        }

        public String getImage()
        {
            return image;
        }

        public String getName()
        {
            return name;
        }

        public String getDetailUrl()
        {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl)
        {
            this.detailUrl = detailUrl;
        }
    }
}
