/*
 * Carries an id and a status, both strings under keys of the same name, read through getters and
 * null until filled.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class AddServiceModel implements Serializable
{
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "status")
    private String status;

    public String getId()
    {
        return id;
    }

    public String getStatus()
    {
        return status;
    }
}
