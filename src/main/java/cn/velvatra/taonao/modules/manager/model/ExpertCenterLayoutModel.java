/*
 * Pairs a name with an int resId; both fields have setters, so instances can be built in code as
 * well as filled from data.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class ExpertCenterLayoutModel implements Serializable
{
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "resid")
    private int resId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getResId()
    {
        return resId;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }
}
