/*
 * Event type that carries an OAuthLoginResult under one of four actions: success, first login,
 * failure or error. The constructor passes the action and the result to the ActionEvent base.
 */
package app.login.event;

import cn.velvatra.login.model.OAuthLoginResult;
import youmi.ActionEvent;

public class OAuthLoginAction  extends ActionEvent<OAuthLoginResult> {


    public static final String ACTION_OAUTH_SUCCESS = "oauth_login_action_succ";
    public static final String ACTION_OAUTH_FIRST = "oauth_login_action_first";//首次登录
    public static final String ACTION_OAUTH_FAIL = "oauth_login_action_fail";
    public static final String ACTION_OAUTH_ERROR = "oauth_login_action_error";

    public OAuthLoginAction(String action, OAuthLoginResult object) {
        super(action, object);
    }
}
