/*
 * Event with a String payload for payments requested from a web page, using one of two actions:
 * success or refresh.
 */
package app.payevent;

import youmi.ActionEvent;

public class WebPayEvent extends ActionEvent<String> {
    //网页请求支付的Event
    public static final String ACTION_WEB_SUCC = "pay_web_action_succ";
    public static final String ACTION_WEB_REFRESH = "pay_web_action_refresh";

    public WebPayEvent(String action, String data) {
        super(action, data);
    }
}
