/*
 * Event type for the result of a Weixin binding, carrying a String payload tagged as success,
 * failure or error.
 */
package app.login.event;

import youmi.ActionEvent;

public class WeixinBindAction extends ActionEvent<String> {

    public static final String ACTION_WEIXIN_BIND_SUCCESS = "weixin_bind_succ";
    public static final String ACTION_WEIXIN_BIND_FAIL = "weixin_bind_fail";
    public static final String ACTION_WEIXIN_BIND_ERROR = "weixin_bind_error";

    public WeixinBindAction(String action, String object) {
        super(action, object);
    }
}
