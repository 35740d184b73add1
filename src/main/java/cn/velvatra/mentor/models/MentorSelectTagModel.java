/*
 * An id and name pair of strings for a selectable tag, bound from JSON and read through plain
 * getters.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class MentorSelectTagModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
