/*
 * Event type for a Weixin token login, carrying a WeiXinLoginResult tagged as success, failure or
 * error. The constructor hands the action and the result to ActionEvent.
 */
package app.login.event;

import cn.velvatra.login.model.WeiXinLoginResult;
import youmi.ActionEvent;

public class WeixinTokenLoginAction extends ActionEvent<WeiXinLoginResult> {

    public static final String ACTION_TOKEN_LOGIN_SUCCESS = "weixin_token_login_action_succ";
    public static final String ACTION_TOKEN_LOGIN_FAIL = "weixin_token_login_action_fail";
    public static final String ACTION_TOKEN_LOGIN_ERROR = "weixin_token_login_action_error";

    public WeixinTokenLoginAction(String action, WeiXinLoginResult object) {
        super(action, object);
    }
}
