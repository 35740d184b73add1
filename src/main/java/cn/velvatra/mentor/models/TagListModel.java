/*
 * Wraps a tag list reply: a code e, a message m, and the tags themselves in r as TagModel entries.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

import java.util.ArrayList;

/**
 * 功能：标签列表list
 */
public class TagListModel {

    @JsonField(value = "e")
    private String e;

    @JsonField(value = "m")
    private String m;

    @JsonField(value = "r")
    private ArrayList<TagModel> r;

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this model.
     */
    public ArrayList<TagModel> getR() {
        return r;
    }

}
