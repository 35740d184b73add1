/*
 * Event carrying a server BaseResponse; PayOrderRequester posts it with a payment-method action on
 * success, ACTION_FAIL on a reported failure, and ACTION_ERROR with an empty response otherwise.
 */
package app.payevent;

import api.BaseResponse;
import youmi.ActionEvent;

/**
 * 支付结果事件，用来获取后台返回的支付失败、支付宝支付、银联支付请求的结果
 */
public class PayResultEvent extends ActionEvent<BaseResponse> {

    public static final String ACTION_COIN = "pay_action_youmi";    //站内币支付
    public static final String ACTION_ALIPAY = "pay_action_alipay";   //支付宝支付
    public static final String ACTION_UNIONPAY = "pay_action_unionpay";  //银联支付
    public static final String ACTION_ERROR = "pay_action_error";  //支付未成功
    public static final String ACTION_FAIL = "pay_action_fail"; //支付失败

    public PayResultEvent(String action, BaseResponse data) {
        super(action, data);
    }
}
