/*
 * Holds the reply to a forgotten-password request, with a code e and a message m.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * 功能：忘记密码  找回密码model
 */
public class ForgePasswordModel {

    /**
     * Unlike the other reply models, the code here is an int rather than a String.
     */
    @JsonField(value = "e")
    private int e;

    @JsonField(value = "m")
    private String m;


    public int getE() {
        return e;
    }

    public String getM() {
        return m;
    }
}
