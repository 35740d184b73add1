/*
 * Event type for a Weixin token-key request, carrying a String payload under only a success or a
 * failure action.
 */
package app.login.event;

import youmi.ActionEvent;

public class WeixinTokenKeyAction extends ActionEvent<String> {

    public static final String ACTION_TOKEN_KEY_SUCCESS = "weixin_token_key_action_succ";
    public static final String ACTION_TOKEN_KEY_FAIL = "weixin_token_key_actionfail";

    public WeixinTokenKeyAction(String action, String object) {
        super(action, object);
    }
}
