/*
 * Event type for a login result that carries a String payload and is tagged with one of three
 * actions: success, failure or error.
 */
package app.login.event;

import youmi.ActionEvent;

public class LoginResultAction extends ActionEvent<String> {

    public static final String ACTION_LOGIN_SUCCESS = "login_result_action_succ";
    public static final String ACTION_LOGIN_FAIL = "login_result_action_fail";
    public static final String ACTION_LOGIN_ERROR = "login_result_action_error";

    public LoginResultAction(String action, String object) {
        super(action, object);
    }
}
