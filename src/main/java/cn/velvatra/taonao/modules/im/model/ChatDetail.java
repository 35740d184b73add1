/*
 * Holds the chat details read from JSON: the other party's uid and mobile, whether chatting is
 * allowed, and the chgmeet list of service products, each with an id, a name and an order amount
 * kept as strings. Each JsonField annotation gives the JSON key for its field; there are no
 * setters, and the fields are filled through that mapping.
 */
package cn.velvatra.taonao.modules.im.model;

import json.JsonField;

import java.util.List;

/**
 * 聊天详情
 */
public class ChatDetail {
    @JsonField(name = "otheruid")
    private String otherUid;
    @JsonField(name = "canchat")
    private boolean canChat;
    @JsonField(name = "othermobile")
    private String otherMobile;
    @JsonField(name = "chgmeet")
    private List<ServiceProduct> chgMeet;


    public String getOtherMobile() {
        return otherMobile;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public List<ServiceProduct> getChgMeet() {
        return chgMeet;
    }


    public boolean isCanChat() {
        return canChat;
    }

    public static class ServiceProduct {
        @JsonField(name = "id")
        private String productId;
        @JsonField(name = "productname")
        private String productName;
        @JsonField(name = "orderamt")
        private String orderAmount;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
