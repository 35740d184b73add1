package order;

import json.JsonField;

/**
 * Reply data of placing an order: the new order's id and code, and the URL to pay it.
 */
public class CreateOrderResult {

    @JsonField(value = "orderid")
    private String orderId;
    /**
     * ordercode is a separate key from orderid; neither is derived from the other here.
     */
    @JsonField(value = "ordercode")
    private String orderCode;
    @JsonField(value = "payurl")
    private String payUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
