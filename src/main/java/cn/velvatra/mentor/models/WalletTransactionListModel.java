/*
 * One entry of the record list in WalletTransactionModel, bound from JSON. It holds a yuan amount
 * string, an int optype with its optname, a desc, an opstatus, an image link, an op_time string
 * and a tourl link, each returned unchanged.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class WalletTransactionListModel {
    @JsonField(name = "amt_yuan")
    private String amtYuan;
    /**
     * An int from optype, 0 until bound; optname is the separate string beside it.
     */
    @JsonField(name = "optype")
    private int opType;
    @JsonField(name = "optname")
    private String optName;
    @JsonField(name = "desc")
    private String desc;
    @JsonField(name = "opstatus")
    private String opStatus;
    /**
     * Bound from "imgurl".
     */
    @JsonField(name = "imgurl")
    private String imageUrl;
    @JsonField(name = "op_time")
    private String opTime;
    @JsonField(name = "tourl")
    private String toUrl;

    public String getToUrl() {
        return toUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOpType() {
        return opType;
    }

    public String getOpStatus() {
        return opStatus;
    }

    public String getOptName() {
        return optName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The amount stays a yuan string, and no sign or number handling happens here.
     */
    public String getAmtYuan() {
        return amtYuan;
    }

    public String getOpTime() {
        return opTime;
    }
}
