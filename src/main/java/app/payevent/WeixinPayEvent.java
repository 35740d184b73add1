/*
 * Event with a String payload, defined with the single action ACTION_WEIXIN.
 */
package app.payevent;

import youmi.ActionEvent;

public class WeixinPayEvent extends ActionEvent<String> {
    public static final String ACTION_WEIXIN = "pay_weixin_aciton";

    public WeixinPayEvent(String action, String data) {
        super(action, data);
    }
}
