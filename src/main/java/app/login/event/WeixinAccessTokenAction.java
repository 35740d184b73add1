/*
 * Event type for the outcome of a Weixin access-token step. It carries a WeiXinAccessTokenResult
 * tagged as success, failure or error, and the constructor forwards both to ActionEvent.
 */
package app.login.event;

import cn.velvatra.login.model.WeiXinAccessTokenResult;
import youmi.ActionEvent;

public class WeixinAccessTokenAction extends ActionEvent<WeiXinAccessTokenResult> {

    public static final String ACTION_ACCESS_TOKEN_SUCCESS = "weixin_acces_token_succ";
    public static final String ACTION_ACCESS_TOKEN_FAIL = "weixin_acces_token_fail";
    public static final String ACTION_ACCESS_TOKEN_ERROR = "weixin_acces_token_error";

    public WeixinAccessTokenAction(String action, WeiXinAccessTokenResult object) {
        super(action, object);
    }
}
