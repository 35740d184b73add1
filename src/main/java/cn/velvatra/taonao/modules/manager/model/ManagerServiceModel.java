/*
 * Summarises one listed service: id, uid, image, title, price with its unit, an edit URL and two
 * status strings. All fields are read-only through getters, so instances only carry loaded values.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;

public class ManagerServiceModel implements Serializable
{
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "image")
    private String image;
    @JsonField(value = "title")
    private String title;
    /**
     * hasmeettag is a String rather than a boolean, so its meaning rests on the text value the
     * caller checks.
     */
    @JsonField(value = "hasmeettag")
    private String hasmeettag;
    /**
     * Price is a float that reads 0.0 when unset, which can't be told apart from a real zero
     * price.
     */
    @JsonField(value = "price")
    private float price;
    @JsonField(value = "priceunit")
    private String priceunit;
    @JsonField(value = "editurl")
    private String editurl;
    @JsonField(value = "status")
    private String status;
    @JsonField(value = "statusext")
    private String statusext;

    public String getId()
    {
        return id;
    }

    public String getUid()
    {
        return uid;
    }

    public String getImage()
    {
        return image;
    }

    public String getTitle()
    {
        return title;
    }

    public String getHasmeettag()
    {
        return hasmeettag;
    }

    public float getPrice()
    {
        return price;
    }

    public String getPriceunit()
    {
        return priceunit;
    }

    public String getEditurl()
    {
        return editurl;
    }

    public String getStatus()
    {
        return status;
    }

    public String getStatusext()
    {
        return statusext;
    }
}
