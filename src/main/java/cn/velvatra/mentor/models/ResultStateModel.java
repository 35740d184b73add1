/*
 * Generic outcome of a request, holding a code e and a message m, both as strings.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

/**
 * 功能：请求某个接口之后返回的结果，成功代码是9999。
 */
public class ResultStateModel {


    @JsonField(value = "e")
    private String e;
    @JsonField(value = "m")
    private String m;

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    /**
     * Returns true only when e equals "9999" exactly. A null e gives false instead of throwing,
     * because the literal is the receiver of equals.
     */
    public boolean isScucces(){
        return "9999".equals(e);
    }
}
