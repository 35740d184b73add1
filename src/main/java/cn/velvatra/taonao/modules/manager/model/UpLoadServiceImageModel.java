/*
 * Wraps a single image string with a getter only; it is null until filled.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class UpLoadServiceImageModel implements Serializable
{
    @JsonField(value = "image")
    private String image;

    public String getImage()
    {
        return image;
    }
}
