/*
 * Event with a String payload under one of four payment-status actions: success, recharge success,
 * cancel or failure.
 */
package app.payevent;

import youmi.ActionEvent;

public class PayStatusEvent extends ActionEvent<String> {
    //支付状态
    public static final String ACTION_SUCC = "pay_action_succ"; //支付成功
    public static final String ACTION_RECHARGE_SUCC = "pay_action_recharge_succ";  //充值成功
    public static final String ACTION_CANCEL = "pay_action_cancel";  //取消支付
    /**
     * Same string as PayResultEvent.ACTION_FAIL, so only the event class tells the two apart.
     */
    public static final String ACTION_FAIL = "pay_action_fail";   //支付失败

    public PayStatusEvent(String action, String data) {
        super(action, data);
    }
}
