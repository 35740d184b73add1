/*
 * Holds a service's id, tuid, avatar, s_title, servicecity, name, title, question, price and
 * pricetag, along with a chkcuruser flag, a createurl link and meet, memo and tag strings, all
 * bound from JSON. Every getter returns its field unchanged. Unlike ServiceOrderDetailModel,
 * getQuestion here may return null.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class ServicePreBuyModel {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "tuid")
    private String tuid;
    @JsonField(name = "avatar")
    private String avatar;
    @JsonField(name = "s_title")
    private String sTitle;
    @JsonField(name = "servicecity")
    private String servicecity;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "title")
    private String title;
    @JsonField(name = "question")
    private String question;
    /**
     * price and pricetag are both strings kept side by side, and neither is parsed here.
     */
    @JsonField(name = "price")
    private String price;
    @JsonField(name = "pricetag")
    private String pricetag;
    /**
     * This is a primitive boolean, false until the binding sets it.
     */
    @JsonField(name = "chkcuruser")
    private boolean chkcuruser;
    @JsonField(name = "createurl")
    private String createurl;
    @JsonField(name = "meettype")
    private String meetType;
    /**
     * ordermemo, meettypetag and meettimetag use the same keys as in ServiceOrderDetailModel.
     */
    @JsonField(name = "ordermemo")
    private String orderMemo;
    @JsonField(name = "meettypetag")
    private String meettypetag;
    @JsonField(name = "meettimetag")
    private String meettimetag;

    public String getId() {
        return id;
    }

    public String getTuid() {
        return tuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getServicecity() {
        return servicecity;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetag() {
        return pricetag;
    }

    public boolean isChkcuruser() {
        return chkcuruser;
    }

    public String getCreateurl() {
        return createurl;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public String getMeettypetag() {
        return meettypetag;
    }

    public String getMeettimetag() {
        return meettimetag;
    }
}
