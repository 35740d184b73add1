/*
 * An id and name pair bound from JSON; unlike in ServiceRefuseModel, the id here is a String.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class TagModel {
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
