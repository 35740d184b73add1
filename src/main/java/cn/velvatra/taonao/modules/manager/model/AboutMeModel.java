/*
 * Holds introduction, motto, remark and template strings plus a list of yangli entries. No setters
 * or constructor are declared, so values can only arrive by reflective filling of the
 * @JsonField-tagged fields or from the class's own code.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

public class AboutMeModel implements Serializable
{
    /**
     * Key names differ from field names here: introduction is tagged "e", motto "m" and remark
     * "r".
     */
    @JsonField(value = "e")
    private String introduction;
    @JsonField(value = "m")
    private String motto;
    @JsonField(value = "r")
    private String remark;
    @JsonField(value = "yangli")
    private List<YangliItem> yangli;
    @JsonField(value = "template")
    private String template;

    public String getIntroduction()
    {
        return introduction;
    }

    public String getMotto()
    {
        return motto;
    }

    public String getRemark()
    {
        return remark;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it appear in this model;
     * null until filled.
     */
    public List<YangliItem> getYangli()
    {
        return yangli;
    }

    public String getTemplate()
    {
        return template;
    }

    public static class YangliItem
    {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "title")
        private String title;
        @JsonField(value = "content")
        private String content;

        public String getContent()
        {
            return content;
        }

        public String getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

    }
}
