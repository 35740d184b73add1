/*
 * Describes one service offering: id, uid, image, title, a price with its unit, content text, a
 * presid string, and two SelectableOption lists, meettypeinfo and meettimeinfo. The outer model is
 * read-only through getters. The options carry a checked flag with a setter, so a selection can be
 * toggled in place on the loaded list entries.
 */
package cn.velvatra.taonao.modules.manager.model;

import json.JsonField;

import java.io.Serializable;
import java.util.List;

public class ExpertAddServiceModel implements Serializable
{
    @JsonField(value = "id")
    private String id;
    @JsonField(value = "uid")
    private String uid;
    @JsonField(value = "image")
    private String image;
    @JsonField(value = "title")
    private String title;
    @JsonField(value = "meettypeinfo")
    private List<SelectableOption> meettypeinfo;
    /**
     * Price is a float and reads 0.0 when unset; a float keeps about seven significant digits, so
     * a value like 1234567.89 is held as 1234567.875.
     */
    @JsonField(value = "price")
    private float price;
    @JsonField(value = "priceunit")
    private String priceunit;
    @JsonField(value = "meettimeinfo")
    private List<SelectableOption> meettimeinfo;
    @JsonField(value = "content")
    private String content;
    @JsonField(value = "presid")
    private String presid;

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

    public List<SelectableOption> getMeettypeinfo()
    {
        return meettypeinfo;
    }

    public float getPrice()
    {
        return price;
    }

    public String getPriceunit()
    {
        return priceunit;
    }

    public List<SelectableOption> getMeettimeinfo()
    {
        return meettimeinfo;
    }

    public String getContent()
    {
        return content;
    }

    public String getPresid()
    {
        return presid;
    }

    /**
     * checked defaults to false, so an option starts unselected unless the loaded data marks it.
     */
    public static class SelectableOption
    {
        @JsonField(value = "checked")
        private boolean checked;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "id")
        private String id;

        public boolean getChecked()
        {
            return checked;
        }

        public String getName()
        {
            return name;
        }

        public String getId()
        {
            return id;
        }

        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

    }
}
