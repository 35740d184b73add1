/*
 * Holds an int id and a linked string, both readable and writable.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class AddSocialModel implements Serializable
{
    /**
     * The id is an int, so it reads 0, not null, until set.
     */
    @JsonField(value = "id")
    private int id;
    @JsonField(value = "linked")
    private String linked;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getLinked()
    {
        return linked;
    }

    public void setLinked(String linked)
    {
        this.linked = linked;
    }
}
