/*
 * Login event type whose payload is a UserModel. The constants name the outcomes an event can
 * carry: first login, success, third-party login, binding, payment, failure, error, no refresh and
 * logout.
 */
package app.login.event;

import cn.velvatra.login.model.UserModel;
import youmi.ActionEvent;

public class LoginEvent extends ActionEvent<UserModel> {


    public static final String ACTION_FIRST_LOGIN = "user_login_action_frist";
    public static final String ACTION_USER_LOGIN_SUCCESS = "user_login_action_succ";
    /*
    *    第三方登陆成功。
    */
    public static final String ACTION_THIRD_PARTY_SUCCESS = "user_login_third_action_succ";
    public static final String ACTION_BIND_SUCCESS = "user_login_action_bind_succ";
    public static final String ACTION_PAY_SUCCESS = "user_login_action_pay_succ";
    public static final String ACTION_USER_LOGIN_FAIL = "user_login_action_fail";
    public static final String ACTION_USER_LOGIN_ERROR = "user_login_action_error";
    public static final String ACTION_NOT_REFRESH = "user_login_action_not_refresh";
    public static final String ACTION_LOGOUT = "user_login_action_logout";



    /**
     * Pairs one of the action strings with the user model and passes both to the ActionEvent base.
     */
    public LoginEvent(String action, UserModel object) {
        super(action, object);
    }


}
