/*
 * Pairs an int id, which holds 0 until bound, with a name string, both read from JSON.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class ServiceRefuseModel {
    @JsonField(name = "id")
    private int id;
    @JsonField(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
