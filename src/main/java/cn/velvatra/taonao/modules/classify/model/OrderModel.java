/*
 * Pairs a flag and display name read from JSON with a select state that has no JsonField key,
 * starts false and is set by callers. Implements Serializable, so select travels with the other
 * fields when an instance is serialised.
 */
package cn.velvatra.taonao.modules.classify.model;

import java.io.Serializable;

import json.JsonField;

public class OrderModel implements Serializable {

    @JsonField(value = "flag")
    private String flag;
    @JsonField(value = "name")
    private String name;
    private boolean select;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


}
