/*
 * Event with a String payload whose action chooses which WeChat app id requests the payment: the
 * app's own or the mentor's.
 */
package app.payevent;

import youmi.ActionEvent;

/**
 * 微信APP_ID Event
 */
public class WxAppIdEvent extends ActionEvent<String> {
    //请求支付的方式
    public static final String ACTION_OWN_APP_ID = "wx_pay_action_youmi_app_id";   //用应用自身的微信ID去请求支付
    public static final String ACTION_MENTOR_APP_ID = "wx_pay_action_mentor_app_id";   //用导师的微信ID去请求支付

    public WxAppIdEvent(String action, String data) {
        super(action, data);
    }
}
