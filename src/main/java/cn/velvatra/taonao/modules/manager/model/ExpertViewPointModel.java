/*
 * Holds an id, title and url as strings, read through getters only; each stays null until the
 * fields are filled from their @JsonField keys.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class ExpertViewPointModel implements Serializable
{
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "url")
    private String url;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }
}
