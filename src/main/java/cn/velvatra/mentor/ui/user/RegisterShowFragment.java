/*
 * A two-stage phone registration screen. In the first stage the user types a phone number; the
 * commit button is enabled only at 11 characters, and tapping it posts a request to send an SMS
 * code. If the send fails, an image captcha appears and the user must try again. If it succeeds,
 * the phone field is replaced by SMS-code and password fields and a 60-second resend countdown
 * runs on a Handler. Submitting the passwords posts a registration request, then asks
 * UserLoginManager to log in; the EventBus LoginEvent subscriber closes the page. EventBus
 * registration in onCreateView is paired with unregistration in onDestroyView.
 */
package cn.velvatra.mentor.ui.user;

import api.BaseResponse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.AppMetaDataUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import cn.velvatra.framework.utils.DeviceInfoUtils;

import app.api.UploadApi;

import network.AppraiseRequestParser;

import app.login.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册动态展示
 */


public class RegisterShowFragment extends PageFragment {

    /**
     * Views are injected by ButterKnife.bind in onCreateView and released by unbind in
     * onDestroyView, so callbacks arriving outside that window can meet null views.
     */
    @Bind(R.id.register_phone)
    AppCompatEditText registerPhone;
    @Bind(R.id.code_image)
    ImageView codeImage;
    @Bind(R.id.code_number)
    AppCompatEditText codeNumber;
    @Bind(R.id.imagecode_layout)
    RelativeLayout imagecodeLayout;
    /**
     * The progress bar id comes from a different module's R class than the other views.
     */
    @Bind(cn.velvatra.pay.R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.phone_number_text)
    TextView phoneNumberText;
    @Bind(R.id.register_commit)
    TextView registerCommit;
    @Bind(R.id.agreement_consent)
    TextView agreementConsent;
    @Bind(R.id.agreement_consent_title)
    TextView agreementConsentTitle;
    @Bind(R.id.phone_code)
    AppCompatEditText phoneCode;
    @Bind(R.id.code_resend_tv)
    TextView codeResend;
    @Bind(R.id.code_time_tv)
    TextView codeTime;
    @Bind(R.id.code_time_layout)
    LinearLayout codeTimeLayout;
    @Bind(R.id.new_password)
    AppCompatEditText newPassword;
    @Bind(R.id.repeat_password)
    AppCompatEditText repeatPassword;
    @Bind(R.id.submit_new_password)
    TextView submitNewPassword;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.register_phone_layout)
    TextInputLayout registerPhoneLayout;
    @Bind(R.id.new_password_layout)
    TextInputLayout newPasswordLayout;
    @Bind(R.id.repeat_password_layout)
    TextInputLayout repeatPasswordLayout;
    /**
     * Created in onCreateView and used only to load a new captcha image into codeImage.
     */
    ImageLoader imageLoader;

    /**
     * Decremented before it is shown, so the first tick displays 59; it is reset to 60 when it
     * reaches 0, so the next countdown starts fresh.
     */
    private int countdownSeconds = 60;
    Handler handler = new Handler();
    /**
     * Each tick is posted one second after the last: 60 becomes 59, then 58, and so on. When the
     * value hits 0, the timer hides, the resend link shows, and no further tick is posted.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            --countdownSeconds;
            codeTime.setText(Html.fromHtml("  <font color='#ff3a3d'>" + String.valueOf(countdownSeconds)
                    + "</font> 秒  "));
            codeTime.setVisibility(View.VISIBLE);
            if (countdownSeconds >= 1) {
                // 如果 seconds > 0 继续倒数，否则停止
                handler.postDelayed(this, 1000);
            } else {
                codeTime.setVisibility(View.GONE);
                codeResend.setVisibility(View.VISIBLE);
                countdownSeconds = 60;
                // Clears any other pending tick so two countdowns cannot overlap.
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds the annotated fields to this view
        // tree.
        View view = inflater.inflate(R.layout.fragment_register_show_layout, null);
        ButterKnife.bind(this, view);
        setToolbarTitle("注册");
        imageLoader = new ImageLoader(getActivity());
        // 默认注册按钮灰色
        registerCommit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
        registerCommit.setEnabled(false);
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not digits, so any 11-character input enables the button and
                // anything else disables and greys it.
                if (s.length() != 11) {
                    registerCommit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
                    registerCommit.setEnabled(false);
                } else {
                    registerCommit.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    registerCommit.setEnabled(true);
                }
            }
        });
        // The soft keyboard opens on the phone field as soon as the screen is built.
        KeyboardUtils.showKeyboard(registerPhone);
        // Needed so onEvent receives LoginEvent; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(getActivity(), "BindPhoneNumberWhenRegister");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getActivity());
        // Failures are swallowed so teardown continues to unbind and remove callbacks.
        try {
            EventBus.getDefault().unregister(RegisterShowFragment.this);
        } catch (Exception e) {
        }
        ButterKnife.unbind(this);
        // Stops a pending countdown tick from touching views that unbind has just released.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * One handler serves all five clickable views, dispatching on view id.
     */
    @OnClick({R.id.register_commit, R.id.code_resend_tv, R.id.code_image,
            R.id.submit_new_password,R.id.agreement_consent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_commit:
                // Only emptiness is checked here; the 11-character rule is enforced by the button
                // being disabled.
                if (TextUtils.isEmpty(registerPhone.getText())) {
                    ToastUtils.show(getActivity(), "请输入正确的手机号");
                    return;
                }
                // The image captcha is demanded only once its layout is visible, which happens
                // after a failed SMS send.
                if (imagecodeLayout.isShown() && TextUtils.isEmpty(codeNumber.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "图片验证码不能为空");
                    return;
                }
                showProgress();
                sendSmsCode(registerPhone.getText().toString().trim(), codeNumber.getText().toString().trim());
                // Cleared right after the request is queued; a failed send loads a new image, so
                // the user types a fresh value.
                codeNumber.setText("");
                break;
            case R.id.code_resend_tv:
                if (imagecodeLayout.isShown() && TextUtils.isEmpty(codeNumber.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), "图片验证码不能为空");
                    return;
                }
                showProgress();
                // The link is swapped for the timer at once. A success restarts the countdown, and
                // both failure paths in sendCodeCallback restore the link.
                codeResend.setVisibility(View.GONE);
                codeTime.setVisibility(View.VISIBLE);
                sendSmsCode(registerPhone.getText().toString().trim(), codeNumber.getText().toString().trim());
                codeNumber.setText("");
                break;
            case R.id.code_image:
                // The current time in the query makes every request URL distinct, so a new image
                // is fetched each time.
                imageLoader.load(String.format("http://passport.example/include/showcaptcha?x=%s", System.currentTimeMillis() + ""), codeImage);
                break;
            case R.id.agreement_consent:
                KeyboardUtils.hideKeyboard(getActivity());
                // Opens the agreement page by passing the WebFragment class and the page address
                // as extras to ContainerActivity.
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WebFragment.class);
                intent.putExtra("WEBURL", "http://i.v.example/ykhelp/agreement");
                startActivity(intent);
                break;
            case R.id.submit_new_password:
                // Taps within 2000 ms of the last accepted tap are ignored. For example, an
                // accepted tap at 10000 ms blocks one at 11500 but lets one at 12001 through. The
                // timestamp updates even when validation then fails.
                long current_time = Calendar.getInstance().getTimeInMillis();
                if (current_time - lastSubmitTime <= DEBOUNCE_INTERVAL) {
                    return;
                } else {
                    lastSubmitTime = current_time;
                }
                String mphonecode = phoneCode.getText().toString().trim();
                String mnewpassword = newPassword.getText().toString().trim();
                String mrepeatpassword = repeatPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure, showing one toast.
                if (TextUtils.isEmpty(mphonecode)) {
                    ToastUtils.show(getActivity(), "请输入验证码");
                    return;
                } else if (TextUtils.isEmpty(mnewpassword)) {
                    ToastUtils.show(getActivity(), "请输入密码");
                    return;
                } else if (mnewpassword.length() < 6 || mnewpassword.length() > 16) {
                    ToastUtils.show(getActivity(), "密码长度必须是6-16位");
                    return;
                } else if (TextUtils.isEmpty(mrepeatpassword)) {
                    ToastUtils.show(getActivity(), "请确认密码");
                    return;
                } else if (!mnewpassword.equals(mrepeatpassword)) {
                    ToastUtils.show(getActivity(), "两次密码不一致，请重新设置");
                    return;
                }
                showProgress();
                //注册手机号
                KeyboardUtils.hideKeyboard(getActivity());
                // The phone is read again from registerPhone, whose layout is hidden but which
                // still holds the text. The password is encrypted by UserLoginManager before it is
                // sent.
                registerAccount(registerPhone.getText().toString().trim(), UserLoginManager.encryptPassword(mnewpassword), mphonecode);
                break;

        }
    }

    /**
     * Starting at 0 lets the first submit tap through the debounce.
     */
    private long lastSubmitTime = 0;
    public static final int DEBOUNCE_INTERVAL = 2000;

    /**
     * Builds the form for the send-code request, adding randcaptcha only when a captcha was typed.
     * The parsed reply goes to sendCodeCallback.
     */
    private void sendSmsCode(String phone, String code) {
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("st", "3");
        if (!TextUtils.isEmpty(code)) {
            args.put("randcaptcha", code);
        }
        HttpRequest<BaseResponse> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(UploadApi.class).postUrlForm("http://passport.example/mobile/send", args));
        request.setCallback(sendCodeCallback);
        request.execute();
    }

    ResponseCallback<BaseResponse> sendCodeCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            // On a rejected send, a new captcha is loaded, the server message is shown and the
            // captcha field appears. If the screen is already in stage two, it is rolled back to
            // stage one so the user can resend with a captcha.
            if (!response.body().isSuccess()) {
                imageLoader.load(String.format("http://passport.example/include/showcaptcha?x=%s", System.currentTimeMillis() + ""), codeImage);
                ToastUtils.show(getActivity(), response.body().getMessage());
                imagecodeLayout.setVisibility(View.VISIBLE);
                if (codeTimeLayout.isShown()) {
                    codeResend.setVisibility(View.VISIBLE);
                    codeTime.setVisibility(View.GONE);
                    registerCommit.setVisibility(View.VISIBLE);
                    codeTimeLayout.setVisibility(View.GONE);
                    newPasswordLayout.setVisibility(View.GONE);
                    repeatPasswordLayout.setVisibility(View.GONE);
                    submitNewPassword.setVisibility(View.GONE);
                }
                MobclickAgent.onEvent(getActivity(), "CaptchaFailure");
                hideProgress();
            } else {
                // On success the screen moves to stage two: the phone entry is hidden, and the
                // number is echoed as text above the code and password fields.
                imagecodeLayout.setVisibility(View.GONE);
                registerPhoneLayout.setVisibility(View.GONE);
                registerCommit.setVisibility(View.GONE);
                agreementConsent.setVisibility(View.GONE);
                agreementConsentTitle.setVisibility(View.GONE);
                phoneNumber.setText(registerPhone.getText().toString());
                // Starts the countdown; its first tick runs one second from now.
                handler.postDelayed(countdownRunnable, 1000);
                newPasswordLayout.setVisibility(View.VISIBLE);
                repeatPasswordLayout.setVisibility(View.VISIBLE);
                codeTimeLayout.setVisibility(View.VISIBLE);
                phoneNumberText.setVisibility(View.VISIBLE);
                phoneNumber.setVisibility(View.VISIBLE);
                submitNewPassword.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(getActivity(), "CaptchaSuccess");
                hideProgress();
            }

        }

        @Override
        public void onFailure(Throwable t) {
            // Appending an empty string gives the toast a non-null text even when the throwable
            // has no message.
            ToastUtils.show(getActivity(), t.getMessage() + "");
            // The null check covers a network failure that arrives after onDestroyView has unbound
            // the views.
            if (codeTimeLayout != null && codeTimeLayout.isShown()) {
                codeResend.setVisibility(View.VISIBLE);
                codeTime.setVisibility(View.GONE);
            }
            hideProgress();
        }
    };

    /**
     * If the version lookup throws, version stays null and is still put into the form map. The
     * form carries the channel name twice, once with an "a-" prefix.
     */
    private void registerAccount(String phone, String password, String captcha) {
        String version = null;
        try {
            version = DeviceInfoUtils.getAppVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("password", password);
        args.put("captcha", captcha);
        args.put("st", "3");
        args.put("mid", "2");
        args.put("ext1", DeviceInfoUtils.getMacAddress());
        args.put("ref", "a-" + AppMetaDataUtils.getChannelName(YoumiApplication.getAppContext()));
        args.put("channel", AppMetaDataUtils.getChannelName(YoumiApplication.getAppContext()));
        args.put("version", version);
        HttpRequest<BaseResponse> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        request.setCall(request.create(UploadApi.class).postUrlForm("https://passport.example/mobile/hanghangreg", args));
        request.setCallback(registerCallback);
        request.execute();
    }

    /**
     * On success the progress bar is deliberately left showing. It is hidden by onEvent when the
     * login action arrives, and that handler also finishes the activity.
     */
    ResponseCallback<BaseResponse> registerCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            if (response.body() != null && response.body().isSuccess()) {
                UserLoginManager.getInstance().loginWithAction("user_login_action_succ", "");
                MobclickAgent.onEvent(getActivity(), "BindPhoneNumberWhenRegisterSuccess");
            } else {
                // A body-less failure shows no message, but it still hides the progress bar.
                if (response.body() != null) {
                    ToastUtils.show(getActivity(), response.body().getMessage());
                }
                hideProgress();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage() + "");
            hideProgress();
        }
    };

    /**
     * The isShown check makes repeated calls harmless when the bar is already gone.
     */
    public void hideProgress() {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only the success action is handled; any other LoginEvent action falls through and is
     * ignored.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        String action = event.getAction();
        switch (action) {
            case "user_login_action_succ":
                hideProgress();
                // getActivity() is used without a check, so this assumes the fragment is still
                // attached when the event arrives.
                getActivity().finish();// 注册成功后关闭当前页面
                break;
        }
    }
}
