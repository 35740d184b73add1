/*
 * Pairs a name with a type string; setters on both let instances be made in code, and each getter
 * returns null until its field is set.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class ServiceTypeModel implements Serializable
{
    @JsonField(value = "name")
    private String name;
    @JsonField(value = "type")
    private String type;

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
