/*
 * Holds a uid and image plus sharetitle, shareurl and sharecontent strings, all read-only through
 * getters.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class ExpertCenterModel implements Serializable
{
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "image")
    private String image;
    /**
     * The three share fields are separate strings and none is derived from another, so each may be
     * null on its own.
     */
    @JsonField(value = "sharetitle")
    private String sharetitle;
    @JsonField(value = "shareurl")
    private String shareurl;
    @JsonField(value = "sharecontent")
    private String sharecontent;

    public String getUid()
    {
        return uid;
    }

    public String getImage()
    {
        return image;
    }

    public String getSharetitle()
    {
        return sharetitle;
    }

    public String getShareurl()
    {
        return shareurl;
    }

    public String getSharecontent()
    {
        return sharecontent;
    }
}
