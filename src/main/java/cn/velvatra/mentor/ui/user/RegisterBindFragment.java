/*
 * Binds a phone number to the current account in two steps: an SMS code is requested by a form
 * post, then the code the user types is checked by a GET request. Clicks go through onClick to
 * sendSmsCode or verifyCode, and each request reports to its own callback, which swaps views
 * between the phone-entry state and the code-entry state. A successful send starts the Runnable r,
 * which runs every second on handler and shares countdownSeconds with it. EventBus registration in
 * onCreateView is paired with unregistration in onDestroyView, where the pending countdown is also
 * removed before the views go away.
 */
package cn.velvatra.mentor.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.UploadApi;
import base.PageFragment;
import network.AppraiseRequestParser;
import app.dialog.MessageDialog;
import app.login.event.LoginEvent;
import api.BaseResponse;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.LoginHelper;
import session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 注册或者绑定手机号码
 */

public class RegisterBindFragment extends PageFragment {
    @Bind(R.id.register_phone)
    AppCompatEditText registerPhone; //输入手机号码
    @Bind(R.id.code_image)
    ImageView codeImage; //点击获取最新验证码
    @Bind(R.id.code_number)
    AppCompatEditText codeNumber; //输入图片验证码
    @Bind(R.id.imagecode_layout)
    RelativeLayout imagecodeLayout; //图形验证码
    @Bind(cn.velvatra.pay.R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.phone_number_text)
    TextView phoneNumberText; //正文文本
    @Bind(R.id.register_commit)
    TextView registerCommit;

    @Bind(R.id.agreement_consent)
    TextView agreementConsent;

    @Bind(R.id.phone_code)
    AppCompatEditText phoneCode; //输入短信验证码
    @Bind(R.id.code_resend_tv)
    TextView codeResend; //重新发送短信验证码
    @Bind(R.id.code_time_tv)
    TextView codeTime; //短信重发倒计时
    @Bind(R.id.code_time_layout)
    LinearLayout codeTimeLayout;
    @Bind(R.id.new_password)
    AppCompatEditText newPassword; //新密码
    @Bind(R.id.repeat_password)
    AppCompatEditText repeatPassword;//重复新密码
    @Bind(R.id.submit_new_password)
    TextView submitNewPassword; //提交短信验证码
    @Bind(R.id.phone_number)
    TextView phoneNumber; //手机号码

    @Bind(R.id.register_phone_layout)
    TextInputLayout registerPhoneLayout; //输入手机号码布局

    @Bind(R.id.new_password_layout)
    TextInputLayout newPasswordLayout; //输入新密码布局
    @Bind(R.id.repeat_password_layout)
    TextInputLayout repeatPasswordLayout; //输入重复密码布局

    /**
     * Created in onCreateView and used only to fetch captcha images through loadWithCookie, so a
     * captcha request carries cookies.
     */
    ImageLoader imageLoader;


    private int countdownSeconds = 60; //短信重发倒计时秒数

    /**
     * Handler() binds to the looper of the thread that builds this fragment, so the countdown and
     * its view updates run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each run subtracts one, shows the new value and re-posts itself. From 60 the first run shows
     * 59 and the run that reaches 0 shows "0". That run then hides the timer, shows the resend
     * link and resets the count to 60, so the chain ends after 60 runs.
     */
    Runnable r = new Runnable() {     //短信重发倒计时
        @Override
        public void run() {
            countdownSeconds--;
            codeTime.setText(Html
                    .fromHtml("  <font color='#ff3a3d'>" + String.valueOf(countdownSeconds) + "</font> 秒  "));
            codeTime.setVisibility(View.VISIBLE);
            if (countdownSeconds >= 1) {
                handler.postDelayed(this, 1000);
            } else {
                codeTime.setVisibility(View.GONE);
                codeResend.setVisibility(View.VISIBLE);
                countdownSeconds = 60;
                handler.removeCallbacks(r);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to the root view.
        View contentView = inflater.inflate(R.layout.fragment_register_bind_layout, null);

        setToolbarTitle("绑定手机");
        imageLoader = new ImageLoader(getActivity());
        // Views must be bound before showKeyboard, because registerPhone is null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this, contentView);
        KeyboardUtils.showKeyboard(registerPhone);
        // Registration here lets onEvent receive LoginEvent posts while the view exists. It is
        // undone in onDestroyView.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "页面", "微信或者微博绑定手机号码页");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getActivity());
        try {
            // Any exception from unregister is swallowed so the rest of the teardown still runs.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        ButterKnife.unbind(this);
        // The countdown runnable writes to codeTime, which unbind has just cleared. Removing
        // pending posts stops any further run from touching it.
        handler.removeCallbacks(r);

    }

    @OnClick({R.id.register_commit, R.id.code_resend_tv, R.id.submit_new_password,
            R.id.agreement_consent,
            R.id.code_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_commit:
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(registerPhone.getText())) {
                    ToastUtils.show(getActivity(), "请输入正确的手机号");
                    break;
                }
                // The captcha field only counts once imagecodeLayout is visible, which happens
                // after a failed send. Before that, an empty captcha is allowed.
                if (imagecodeLayout.isShown() && TextUtils.isEmpty(codeNumber.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "图片验证码不能为空");
                    break;
                }
                showProgress();
                sendSmsCode(registerPhone.getText().toString().trim(), codeNumber.getText().toString().trim());
                // The captcha text is cleared after each send. If the captcha row is shown, the
                // next send is blocked until a new value is typed.
                codeNumber.setText("");
                break;
            case R.id.code_image:
                // The current time in milliseconds is used as the query value, so every refresh
                // asks for a different URL.
                imageLoader.loadWithCookie(String.format("http://passport.sample.example/include/showcaptcha?x=%s", System.currentTimeMillis() + ""), codeImage);
                break;
            case R.id.code_resend_tv:
                if (imagecodeLayout.isShown() && TextUtils.isEmpty(codeNumber.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "图片验证码不能为空");
                    break;
                }
                showProgress();
                // Resend is hidden and the timer is shown before the reply arrives.
                // sendCodeCallback.onFailure shows resend again while the code-entry row is
                // visible.
                codeResend.setVisibility(View.GONE);
                codeTime.setVisibility(View.VISIBLE);

                sendSmsCode(registerPhone.getText().toString().trim(), codeNumber.getText().toString().trim());
                codeNumber.setText("");
                break;
            case R.id.submit_new_password:
                long beginTime = Calendar.getInstance().getTimeInMillis();

                // Clicks less than CLICK_DEBOUNCE_MS after the last accepted one are dropped. For
                // example, if a click is taken at t, another at t+1500 is ignored and one at
                // t+2500 is taken. lastSubmitTime starts at 0, so the first click always passes.
                if (beginTime - lastSubmitTime > CLICK_DEBOUNCE_MS) {
                    // The timestamp is stored before the empty-code check, so even a rejected
                    // empty submit starts a new two-second window.
                    lastSubmitTime = beginTime;
                    String phone_code = phoneCode.getText().toString().trim();

                    if (TextUtils.isEmpty(phone_code)) {
                        ToastUtils.show(getActivity(), "请输入验证码");
                        break;
                    }
                    showProgress();
                    KeyboardUtils.hideKeyboard(getActivity());
                    //验证手机验证码
                    verifyCode(registerPhone.getText().toString().trim(), phone_code);
                }
                break;
            case R.id.agreement_consent: //查看用户协议页面
                KeyboardUtils.hideKeyboard(getActivity());
                Intent i = new Intent(getActivity(), ContainerActivity.class);
                i.putExtra("key.fragmentClass", WebFragment.class);
                i.putExtra("WEBURL", "http://i.v.sample.example/ykhelp/agreement");
                startActivity(i);
                break;
        }
    }

    /**
     * Builds the form with mobile and st=3, adds randcaptcha only when a captcha was typed, and
     * posts it through the parser-backed HttpRequest. sendCodeCallback handles the result.
     */
    private void sendSmsCode(String phone, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("st", "3");
        if (!TextUtils.isEmpty(code)) param.put("randcaptcha", code);

        //send http post
        HttpRequest httpRequest = new HttpRequest<>();
        httpRequest.setParser(new AppraiseRequestParser());
        UploadApi api = (UploadApi) httpRequest.create(UploadApi.class);
        httpRequest.setCall(api.postUrlForm("http://passport.sample.example/mobile/send", param));
        httpRequest.setCallback(sendCodeCallback);
        httpRequest.execute();
    }

    /**
     * Clears the stored session first, so the verify request starts without it. It then sends
     * captcha and mobile as URL-encoded query values, and verifyCodeCallback handles the reply.
     */
    private void verifyCode(String phone, String code) {

        try {
            // A failure to clear the session is only printed, and the verify request is sent
            // anyway.
            SessionManager.getInstance(getActivity()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest<>();
        httpRequest.setParser(new AppraiseRequestParser());
        UploadApi api = (UploadApi) httpRequest.create(UploadApi.class);
        httpRequest.setCall(api.fetchUrl("https://passport.sample.example/mobile/verify?captcha=" + encodeParam(code) + "&mobile=" + encodeParam(phone) + "&st=3"));
        httpRequest.setCallback(verifyCodeCallback);
        httpRequest.execute();
    }

    /**
     * URL-encodes a query value as UTF-8. UTF-8 is a charset every Java platform must support, so
     * the raw-value fallback is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    ResponseCallback<BaseResponse> sendCodeCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            // On a rejected send, the captcha image is always refreshed, so the user has a new one
            // to type.
            if (!response.body().isSuccess()) {
                imageLoader.loadWithCookie(String.format("http://passport.sample.example/include/showcaptcha?x=%s", System.currentTimeMillis() + ""), codeImage);

                String errorCode = response.body().getErrorCode();
                // Error 6012 opens a dialog instead of a toast. Error level 1 or 3 selects the
                // message text, and any other level leaves the message empty.
                if (errorCode.equals("6012")) { //手机号已经与用户绑定过，则提示去登陆
                    String msg = "";
                    if (response.body().getErrorLevel() == 1)
                        msg = "手机号已与星河网账户绑定，您可以使用手机号+星河网密码登录";
                    else if (response.body().getErrorLevel() == 3)
                        msg = "手机号已与云帆账户绑定";

                    final MessageDialog dialog = new MessageDialog();
                    dialog.setTitle("温馨提示");
                    dialog.setPositiveText("重新登录");
                    dialog.setNegativeText("忘记密码");
                    // Both dialog buttons log out first, pass the typed phone to the next screen
                    // and finish the hosting activity. This button goes to password recovery; the
                    // other goes to phone login.
                    dialog.setNegativeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//清除用户登录状态，然忘记密码
                            UserLoginManager.getInstance().logout();
                            String phone = registerPhone.getText().toString().trim();
                            LoginHelper.getInstance().startForgetPassword(getActivity(), phone);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

                    dialog.setMessage(msg);
                    dialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//清除用户登录状态，然重新登录
                            UserLoginManager.getInstance().logout();
                            String phone = registerPhone.getText().toString().trim();
                            LoginHelper.getInstance().loginByPhone(getActivity(), phone);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    dialog.show(getFragmentManager(), "dialog");
                } else {
                    ToastUtils.show(getActivity(), response.body().getMessage());
                }

                //图片验证码逻辑
                imagecodeLayout.setVisibility(View.VISIBLE);
                // If the code-entry row is showing, the send was a resend. The view then returns
                // to the submit button with the resend link, and the code and password rows are
                // hidden.
                if (codeTimeLayout.isShown()) {
                    codeResend.setVisibility(View.VISIBLE);
                    codeTime.setVisibility(View.GONE);
                    registerCommit.setVisibility(View.VISIBLE);
                    codeTimeLayout.setVisibility(View.GONE);
                    newPasswordLayout.setVisibility(View.GONE);
                    repeatPasswordLayout.setVisibility(View.GONE);
                    submitNewPassword.setVisibility(View.GONE);
                }
                hideProgress();
            } else {
                // A successful send switches to the code-entry state. The phone input, submit
                // button and agreement link are hidden, and the typed number is copied to the
                // read-only phoneNumber label.
                imagecodeLayout.setVisibility(View.GONE); //把图片验证码隐藏掉
                registerPhoneLayout.setVisibility(View.GONE);
                registerCommit.setVisibility(View.GONE);
                agreementConsent.setVisibility(View.GONE);
                phoneNumber.setText(registerPhone.getText().toString());
                // The first tick is delayed one second, so the first number shown is 59.
                handler.postDelayed(r, 1000);
                codeTimeLayout.setVisibility(View.VISIBLE);
                phoneNumberText.setVisibility(View.VISIBLE);
                phoneNumber.setVisibility(View.VISIBLE);
                submitNewPassword.setVisibility(View.VISIBLE);
                hideProgress();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // The trailing "" turns a null message into the text "null" rather than passing null
            // to the toast.
            ToastUtils.show(getActivity(), t.getMessage() + "");
            // codeTimeLayout is null-checked because this can run after ButterKnife.unbind has
            // cleared the views.
            if (codeTimeLayout != null && codeTimeLayout.isShown()) {
                codeResend.setVisibility(View.VISIBLE);
                codeTime.setVisibility(View.GONE);
            }
            hideProgress();
        }
    };

    ResponseCallback<BaseResponse> verifyCodeCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            // A missing body counts as failure. The server message is shown only when a body
            // exists, and the spinner always stops.
            if (response.body() == null || !response.body().isSuccess()) {
                if (response.body() != null) {
                    ToastUtils.show(getActivity(), response.body().getMessage());
                }
                hideProgress();
            } else {
                // Success reports a login with the action string that onEvent matches, then
                // finishes the hosting activity.
                UserLoginManager.getInstance().loginWithAction("user_login_action_succ", "");
                getActivity().finish();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Transport failures only stop the spinner; no message is shown.
            hideProgress();
        }
    };

    public void hideProgress() {
        // progressBar is null after unbind, so a late callback can call this safely.
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Minimum gap, in milliseconds, between accepted submit clicks.
     */
    public static final int CLICK_DEBOUNCE_MS = 2000;
    /**
     * Time of the last accepted submit click; it starts at 0, so the first click is never dropped.
     */
    private long lastSubmitTime = 0L;

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // Only the action "user_login_action_succ" is handled, and other actions are ignored. The
        // cast assumes this fragment is hosted by ContainerActivity.
        switch (loginEvent.getAction()) {
            case "user_login_action_succ":
                hideProgress();
                ContainerActivity containerActivity = (ContainerActivity) getActivity();
                containerActivity.scrollToFinishActivity();
                break;
        }
    }
}
