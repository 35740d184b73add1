/*
 * Phone-and-password login screen that also starts WeChat and Weibo sign-in and reacts to login
 * results posted on the EventBus. onCreateView inflates and binds the layout, prefills the phone
 * number from the hosting activity's intent, wires keyboard dismissal and Enter-to-submit, and
 * registers for events; onDestroyView undoes the registration and the binding. onClick validates
 * input before login, which passes the URL-encoded phone number and the encrypted password to
 * LoginHelper and shows a loading indicator. The onEvent handlers hide that indicator, show
 * errors, finish the activity, or open a bind page.
 */
package cn.velvatra.mentor.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.PageFragment;

import app.login.event.LoginEvent;
import app.login.event.LoginResultAction;
import app.login.event.OAuthLoginAction;
import app.login.event.WeixinTokenKeyAction;
import app.login.event.WeixinTokenLoginAction;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import cn.velvatra.login.managers.UserLoginManager;
import youmi.utils.LoginHelper;

public class LoginPureFragment extends PageFragment {

    /**
     * Intent extra read in onCreateView to prefill the phone field when the hosting activity is
     * started with a number under this key.
     */
    public static final String PHONE_NUM_EXTRA_KEY = "key.phone.num";

    @Bind(R.id.username)
    AppCompatEditText username;
    @Bind(R.id.password)
    AppCompatEditText password;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.other)
    TextView other;
    private String phoneNumber;
    /**
     * Makes the third-party success branch open the bind page at most once, even if several
     * success events arrive before the activity finishes.
     */
    boolean needBindPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_pure, container, false);
        setToolbarTitle("登录");
        ButterKnife.bind(this, rootView);

        // A missing extra gives null, and setText shows null as empty text.
        phoneNumber = getActivity().getIntent().getStringExtra(PHONE_NUM_EXTRA_KEY);
        if (username != null && !username.equals("")) {
            username.setText(phoneNumber);
        }

        // Lifting a finger anywhere on the scroll area hides the keyboard and moves focus to the
        // other label so neither input keeps it; returning false lets the ScrollView still handle
        // the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        LoginPureFragment.this.other.requestFocus();
                        break;
                }
                return false;
            }
        });
        password.setOnKeyListener(new EnterKeyListener());
        // Pairs with the unregister in onDestroyView, so the onEvent methods receive events only
        // while the view exists.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "LoginPageShow");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregister is swallowed so ButterKnife.unbind below still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.submit_login, R.id.forget_password, R.id.register, R.id.weixin_login, R.id.sinaweibo_login})
    public void onClick(View view) {
        // The submit checks run in order and the first failure shows a toast and focuses its
        // field; for example, a 10-digit number stops at the length check with the cursor placed
        // at its end, and an 8-character password passes the 6 to 20 range test.
        switch (view.getId()) {
            case R.id.submit_login:
                if ("".equals(username.getText().toString()) || username.getText().toString() == null) {
                    ToastUtils.show(getActivity(), "请输入手机号");
                    username.requestFocus();
                } else if (username.getText().toString().length() != 11) {
                    ToastUtils.show(getActivity(), "请检查输入的手机号位数");
                    username.requestFocus();
                    username.setSelection(username.getText().toString().length());
                } else if ("".equals(password.getText().toString()) || password.getText().toString() == null) {
                    ToastUtils.show(getActivity(), "密码不能为空");
                    password.requestFocus();
                } else if (password.getText().toString().length() < 6 || password.getText().toString().length() > 20) {
                    ToastUtils.show(getActivity(), "密码长度必须是6-16位");
                    password.requestFocus();
                    password.setSelection(password.getText().toString().length());
                } else {
                    KeyboardUtils.hideKeyboard(getActivity());
                    login();
                }
                break;

            case R.id.register:
                LoginHelper.getInstance().startRegister(getActivity());

                break;

            case R.id.forget_password:
                // The trimmed phone text is passed on even when it is empty.
                LoginHelper.getInstance().startForgetPassword(getActivity(), username.getText().toString().trim());
                break;

            case R.id.weixin_login:
                // The indicator shown here is hidden again by the success or failure events
                // handled below.
                ViewLoadingActions.showLoadingWithText("登录中");
                // login type 2: WeChat
                LoginHelper.getInstance().oauthLogin(getActivity(), 2);
                MobclickAgent.onEvent(getActivity(), "BindPhoneNumberFromWeiboOrWechat");
                break;

            case R.id.sinaweibo_login:
                ViewLoadingActions.showLoadingWithText("登录中");
                // login type 4: Weibo
                LoginHelper.getInstance().oauthLogin(getActivity(), 4);
                MobclickAgent.onEvent(getActivity(), "BindPhoneNumberFromWeiboOrWechat");
                break;
        }
    }

    public void login() {
        // Only the phone number is trimmed; the password goes to encryptPassword exactly as typed.
        String userName = this.username.getText().toString().trim();
        String userPwd = UserLoginManager.encryptPassword(password.getText().toString());
        String enCodeUsrName = null;
        // An 11-digit number encodes to itself; UTF-8 is a charset every Java platform must
        // support, so the catch branch is not reached in practice.
        try {
            enCodeUsrName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // login type 1: phone number and password
        LoginHelper.getInstance().login(getActivity(), 1, enCodeUsrName, userPwd);
        // The result comes back later as a LoginEvent or LoginResultAction, whose handlers hide
        // this indicator.
        ViewLoadingActions.showLoadingWithText("登录中");
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Actions are matched by exact string and any other action is ignored;
        // "user_login_action_frist" opens RegisterBindFragment in ContainerActivity and closes
        // this screen.
        switch (event.getAction()) {
            case "user_login_action_frist":
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", RegisterBindFragment.class);
                startActivity(intent);
                getActivity().finish();
                ViewLoadingActions.hideLoading();
                break;
            case "user_login_action_succ":// =成功
                MobclickAgent.onEvent(getActivity(), "PhoneLoginSuccess");
                ViewLoadingActions.hideLoading();
                getActivity().finish();
                break;
            case "user_login_action_fail":// =失败
            case "user_login_action_error":// =失败
                ViewLoadingActions.hideLoading();
                Toast.makeText(getActivity(), "登录失败,请重试", Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(getActivity(), "PhoneLoginFailure");
                break;
            case "user_login_third_action_succ":
                // With no mobile number on the payload the bind page opens in
                // ContainerNoSlideActivity; with a number the login is finished and the activity
                // closes.
                if (event.getPayload().getMobile() == null || event.getPayload().getMobile().equals("")) {
                    MobclickAgent.onEvent(getActivity(), "WiboOrWechatAuthorizeSuccess");
                    if (needBindPage) {
                        intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                        intent.putExtra("key.fragmentClass", RegisterBindFragment.class);
                        startActivity(intent);
                        needBindPage = false;
                        ViewLoadingActions.hideLoading();
                        getActivity().finish();
                    }
                } else {
                    MobclickAgent.onEvent(getActivity(), "WiboOrWechatLoginSuccess");
                    ViewLoadingActions.hideLoading();
                    getActivity().finish();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(LoginResultAction event) {
        // The payload here is the message text, shown as-is in the toast.
        switch (event.getAction()) {
            case "login_result_action_fail":
            case "login_result_action_error":
                ToastUtils.show(getActivity(), event.getPayload());
                ViewLoadingActions.hideLoading();
                break;
        }
    }

    @Subscribe
    public void onEvent(WeixinTokenKeyAction event) {
        // Only the failure action clears the loading indicator; others are ignored.
        switch (event.getAction()) {
            case "weixin_token_key_actionfail":
                ViewLoadingActions.hideLoading();
                break;
        }
    }

    @Subscribe
    public void onEvent(WeixinTokenLoginAction event) {
        // Both failure and error actions only hide the indicator and show no message.
        switch (event.getAction()) {
            case "weixin_token_login_action_fail":
            case "weixin_token_login_action_error":
                ViewLoadingActions.hideLoading();
                break;
        }
    }

    @Subscribe
    public void onEvent(OAuthLoginAction event) {
        // Covers failures of the WeChat and Weibo sign-in started in onClick, hiding the indicator
        // it showed.
        switch (event.getAction()) {
            case "oauth_login_action_fail":
            case "oauth_login_action_error":
                ViewLoadingActions.hideLoading();
                break;
        }
    }

    /**
     * Submits from the password field when Enter is released, checking only that both fields are
     * non-empty, without the length checks done in onClick. Every Enter release returns true so
     * the key is consumed; any other key or the Enter press returns false so normal handling
     * continues.
     */
    private class EnterKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result;
            if (event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                if ("".equals(username.getText().toString())) {
                    ToastUtils.show(getActivity(), "用户名不能为空");
                } else if ("".equals(password.getText().toString())) {
                    ToastUtils.show(getActivity(), "密码不能为空");
                } else {
                    KeyboardUtils.hideKeyboard(getActivity());
                    login();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }
}
