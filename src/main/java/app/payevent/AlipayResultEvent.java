/*
 * Event with a String payload for an Alipay payment result, keyed by the single action
 * ACTION_ALIPAY_RESULT.
 */
package app.payevent;

import youmi.ActionEvent;

/**
 * 支付结果事件，支付宝的
 */
public class AlipayResultEvent extends ActionEvent<String>{

    public static final String ACTION_ALIPAY_RESULT = "pay_action_alipay_result";   //支付宝支付结果

    public AlipayResultEvent(String action, String data) {
        super(action, data);
    }
}
