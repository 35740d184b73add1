/*
 * Runs a password-recovery flow (also used for password change) in three stages on one layout:
 * enter a phone number and, if asked, an image captcha; enter the SMS code; set a new password.
 * Button clicks in onClick start network calls through HttpRequest, and the callbacks move between
 * stages by switching views between visible and gone. Once the reset succeeds, the fragment logs
 * in with the new credentials through LoginHelper. It then waits for a successful LoginEvent on
 * EventBus before finishing the activity. The SMS resend countdown runs on a shared Handler and is
 * cancelled in onDestroyView.
 */
package cn.velvatra.mentor.ui.user;

import api.ApiResponse2;
import api.BaseResponse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.telephony.TelephonyManager;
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
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import app.api.MentorApi;
import app.api.UploadApi;
import app.dialog.MessageDialog;

import network.AppraiseRequestParser;

import app.login.event.LoginEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import youmi.utils.LoginHelper;
import cn.velvatra.login.managers.UserLoginManager;

public class ForgetPasswordFragment extends PageFragment {

    @Bind(R.id.phone_number)
    AppCompatEditText phoneNumber;
    @Bind(R.id.code_image)
    ImageView codeImage;
    @Bind(R.id.code_number)
    AppCompatEditText codeNumber;
    @Bind(R.id.imagecode_layout)
    RelativeLayout imagecodeLayout;
    @Bind(R.id.submit_next)
    TextView submitNext;
    @Bind(R.id.phone_code)
    AppCompatEditText phoneCode;
    @Bind(R.id.code_resend_tv)
    TextView codeResend;
    @Bind(R.id.code_time_tv)
    TextView codeTime;
    @Bind(R.id.phone_number_text)
    TextView phoneNumberText;
    @Bind(R.id.submit_phone_code)
    TextView submitPhoneCode;
    @Bind(R.id.new_password)
    AppCompatEditText newPassword;
    @Bind(R.id.repeat_password)
    AppCompatEditText repeatPassword;
    @Bind(R.id.submit_new_password)
    TextView submitNewPassword;
    @Bind(cn.velvatra.pay.R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.code_time_layout)
    LinearLayout codeTimeLayout;
    @Bind(R.id.phone_number_title)
    TextView phoneNumberTitle;
    @Bind(R.id.new_password_layout)
    TextInputLayout newPasswordLayout;
    @Bind(R.id.repeat_password_layout)
    TextInputLayout repeatPasswordLayout;
    @Bind(R.id.phone_number_layout)
    TextInputLayout phoneNumberLayout;
    @Bind(R.id.service_call)
    TextView  service_call;
    /**
     * Seconds left before the resend link comes back. countdownRunnable decrements it and resets
     * it to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Posts countdownRunnable on the looper of the thread that builds the fragment, so each tick
     * can update views directly.
     */
    Handler handler = new Handler();
    private ImageLoader imageLoader;
    private String phoneNumArg;
    /**
     * Intent extra keys read from the host activity's intent, not from fragment arguments.
     */
    public static final String  PHONE_NUM_KEY = "key.phone.num";
    public static final String  CHANGE_TYPE_KEY = "key.change.type";
    /**
     * Kept as a field so callService can dismiss the dialog once the call activity starts.
     */
    MessageDialog serviceDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forget_password,null);
        ButterKnife.bind(this, root);
        // Only the exact extra value "change" selects the change-password title. A missing or
        // different value falls back to the recovery title.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(CHANGE_TYPE_KEY)) &&
                getActivity().getIntent().getStringExtra(CHANGE_TYPE_KEY).equals("change")) {
            setToolbarTitle("修改密码");
        }  else {
            setToolbarTitle("找回密码");
        }
        service_call.setText(YoumiApplication.getInstance().getServicePhone());
        phoneNumArg = getActivity().getIntent().getStringExtra(PHONE_NUM_KEY);
        imageLoader = new ImageLoader(getActivity());
        // A phone number passed in by the caller enables Next at once, even though the length rule
        // in the watcher below is skipped. The watcher only runs on later edits.
        if (phoneNumArg != null &&!phoneNumArg.equals("")) {
            phoneNumber.setText(phoneNumArg);
            phoneNumber.setSelection(phoneNumber.length());
            submitNext.setEnabled(true);
            submitNext.setBackgroundColor(getResources().getColor(R.color.color_primary));
        } else {
            submitNext.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
            submitNext.setEnabled(false);
        }
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly 11 characters. For example, 10 or 12 digits
                // leave it disabled and grey.
                if (s.length() == 11) {
                    submitNext.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    submitNext.setEnabled(true);
                } else {
                    submitNext.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
                    submitNext.setEnabled(false);
                }

            }
        });
        // Paired with the unregister in onDestroyView. Without it, the login-success event in
        // onEvent would never finish the activity.
        EventBus.getDefault().register(this);
        return root;
    }
    @OnClick({R.id.code_image,R.id.code_resend_tv,R.id.submit_next,
            R.id.submit_phone_code,R.id.submit_new_password,R.id.service_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_call:
                serviceDialog = new MessageDialog();
                serviceDialog.setTitle(R.string.service_call);
                serviceDialog.setPositiveText(R.string.call);
                serviceDialog.setMessage(service_call.getText().toString());
                serviceDialog.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callService();
                    }
                });
                serviceDialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.code_image:
                // Appending the current time in milliseconds makes each request URL different, so
                // a fresh captcha image is loaded.
                imageLoader.load(String.format("http://passport.example/include/showcaptcha?x=%s",System.currentTimeMillis()+""),codeImage);
                break;
            case R.id.submit_next:
                // Only emptiness is checked here, because the length rule already gates whether
                // the button is enabled.
                if (TextUtils.isEmpty(phoneNumber.getText())) {
                    ToastUtils.show(getActivity(),"请输入正确的手机号");
                    return;
                }
                // The captcha is required only after smsCallback has shown its layout following a
                // rejected send. Before that the field is ignored.
                if (imagecodeLayout.isShown()&&TextUtils.isEmpty(codeNumber.getText().toString().trim())) {
                    ToastUtils.show(getActivity(),"图片验证码不能为空");
                    return;
                }
                showProgress();
                KeyboardUtils.hideKeyboard(getActivity());
                sendSmsCode(phoneNumber.getText().toString().trim(),codeNumber.getText().toString().trim());
                break;
            case R.id.code_resend_tv:
                codeTime.setVisibility(View.VISIBLE);
                codeResend.setVisibility(View.GONE);
                // A resend passes an empty captcha, so sendSmsCode leaves out the captcode
                // parameter. A successful response restarts the countdown through smsCallback.
                sendSmsCode(phoneNumber.getText().toString().trim(),"");
                break;
            case R.id.submit_phone_code:
                if (TextUtils.isEmpty(phoneCode.getText().toString().trim())) {
                    ToastUtils.show(getActivity(),"请输入手机验证码");
                    return;
                }
                KeyboardUtils.hideKeyboard(getActivity());
                showProgress();
                verifyPhoneCode(phoneCode.getText().toString().trim());
                break;
            case R.id.submit_new_password:
                String pass = newPassword.getText().toString().trim();
                String repeat = repeatPassword.getText().toString().trim();
                if(TextUtils.isEmpty(pass)){
                    ToastUtils.show(getActivity(),"请输入密码");
                }else if(pass.length() < 6 || pass.length()>16){
                    ToastUtils.show(getActivity(),"密码长度必须是6-16位");
                }else if(!pass.equals(repeat)){
                    ToastUtils.show(getActivity(),"两次密码不一致，请重新设置");
                } else {
                    KeyboardUtils.hideKeyboard(getActivity());
                    showProgress();
                    resetPassword(pass);
                }
                break;
        }
    }

    /**
     * Posts the phone number as a form to the SMS endpoint. The result goes to smsCallback, which
     * either moves to the code stage or shows the captcha.
     */
    protected void sendSmsCode(String phone,String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Both "_" and "t" carry the current time in milliseconds, read by two separate calls.
        params.put("_", System.currentTimeMillis() + "");
        params.put("t", System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(code)){
            params.put("captcode",code);
        }
        params.put("st", "3");
        HttpRequest<BaseResponse> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        UploadApi uploadApi = request.create(UploadApi.class);
        Call<BaseResponse> call = uploadApi.postUrlForm("http://passport.example/retrieve/sendsms",params);
        request.setCall(call);
        request.setCallback(smsCallback);
        request.execute();
    }

    /**
     * Sends the SMS code and the phone number currently in the field as a GET query string.
     * verifyCallback decides whether the password stage is shown.
     */
    public void verifyPhoneCode(String code){
        String url = String.format("https://passport.example/Retrieve/verifyHashByMobile?chptcode=%s&mobile=%s", code,phoneNumber.getText().toString().trim());
        HttpRequest<BaseResponse> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        UploadApi uploadApi = request.create(UploadApi.class);
        Call<BaseResponse> call = uploadApi.fetchUrl(url);
        request.setCall(call);
        request.setCallback(verifyCallback);
        request.execute();
    }

    /**
     * Handles sending the SMS code, both for the first send from Next and for a resend.
     */
    ResponseCallback<BaseResponse> smsCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            hideProgress();
            if (response.body().isSuccess()) {
                setToolbarTitle("验证手机号");
                phoneNumberText.setText(phoneNumber.getText().toString().trim());
                // Starts the countdown one second from now. With countdown at 60, the first tick
                // shows 59.
                handler.postDelayed(countdownRunnable, 1000);
                phoneNumberText.setVisibility(View.VISIBLE);
                phoneNumberTitle.setVisibility(View.VISIBLE);
                imagecodeLayout.setVisibility(View.GONE);
                phoneNumberLayout.setVisibility(View.GONE);
                submitNext.setVisibility(View.GONE);
                codeTimeLayout.setVisibility(View.VISIBLE);
                submitPhoneCode.setVisibility(View.VISIBLE);
            } else {
                // On rejection, loads a fresh captcha and reveals its layout, so the next Next
                // press must include a captcha value.
                imageLoader.load(String.format("http://passport.example/include/showcaptcha?x=%s",System.currentTimeMillis()+""),codeImage);
                ToastUtils.show(getActivity(),response.body().getMessage());
                imagecodeLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage() + "");
            // If the code stage is already visible, a network failure brings the resend link back
            // instead of leaving the countdown text in place. The null check covers views that
            // were unbound after onDestroyView.
            if (codeTimeLayout != null && codeTimeLayout.isShown()) {
                codeResend.setVisibility(View.VISIBLE);
                codeTime.setVisibility(View.GONE);
            }
            hideProgress();
        }
    };

    /**
     * Moves from the SMS code stage to the new-password stage only when the server accepts the
     * code. Otherwise it shows the server message and stays on the code stage.
     */
    ResponseCallback<BaseResponse> verifyCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(Response<BaseResponse> response) {
            hideProgress();
            if (response.body().isSuccess()){
                setToolbarTitle("设置新密码");
                codeTimeLayout.setVisibility(View.GONE);
                submitPhoneCode.setVisibility(View.GONE);
                phoneNumberText.setVisibility(View.GONE);
                phoneNumberTitle.setVisibility(View.GONE);
                newPasswordLayout.setVisibility(View.VISIBLE);
                repeatPasswordLayout.setVisibility(View.VISIBLE);
                submitNewPassword.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(), t.getMessage());
            hideProgress();
        }
    };

    /**
     * Encrypts the password with UserLoginManager. It then submits the password with the
     * already-verified SMS code and phone number, both read again from their fields.
     */
    protected void resetPassword(String pass){
        String password = UserLoginManager.encryptPassword(pass);
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("chptcode", phoneCode.getText().toString().trim());
        params.put("mobile", phoneNumber.getText().toString().trim());
        params.put("st","3");
        HttpRequest<ApiResponse2> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());
        MentorApi mentorApi = request.create(MentorApi.class);
        Call<ApiResponse2> call = mentorApi.submitForm("https://passport.example/retrieve/doresetbymobile",params);
        request.setCall(call);
        request.setCallback(resetCallback);
        request.execute();
    }

    ResponseCallback<ApiResponse2> resetCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            // Progress is hidden in both branches but not before the login call. On success, the
            // spinner state is next handled by onEvent.
            if (response.body().isSuccess()) {
                hideProgress();
                String account = phoneNumber.getText().toString().trim();
                // The new password is read again from its field and encrypted again, rather than
                // reusing the value passed to resetPassword.
                String pwd = UserLoginManager.encryptPassword(newPassword.getText().toString().trim());
                String encodedString = null;
                try {
                    // The account is URL-encoded as UTF-8 before it is handed to LoginHelper.
                    encodedString = URLEncoder.encode(account, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LoginHelper.getInstance()
                        .login(getActivity(), 1, encodedString, pwd);
            } else {
                hideProgress();
                ToastUtils.show(getActivity(),response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(getActivity(),t.getMessage());
            hideProgress();
        }
    };


    /**
     * The null checks matter because ButterKnife.unbind clears the bound views, and network
     * callbacks can arrive after the view is destroyed.
     */
    private void showProgress(){
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress(){
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Ticks the resend countdown once per second, then shows the resend button again
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying, so the counter reads 59 down to 0. On the tick that
            // shows 0, the resend link is restored and the counter goes back to 60 for the next
            // send.
            countdown--;
            codeTime.setText(Html.fromHtml("  <font color='#ff3a3d'>" + String.valueOf(countdown) + "</font> 秒  "));
            codeTime.setVisibility(View.VISIBLE);
            if (countdown >= 1) {
                handler.postDelayed(this, 1000);
            } else {
                codeTime.setVisibility(View.GONE);
                codeResend.setVisibility(View.VISIBLE);
                countdown = 60;
                // No further tick is posted in this branch. The removal also clears any other
                // pending copy, for example one queued by a second successful send.
                handler.removeCallbacks(countdownRunnable);
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getActivity());
        ButterKnife.unbind(this);
        handler.removeCallbacks(countdownRunnable);
        // Exceptions from unregistering are swallowed, so teardown always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e){

        }
    }

    /**
     * Receives login results from the login started in resetCallback. Only the success action
     * closes the activity, and every other action is ignored.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()){
            case "user_login_action_succ":
                hideProgress();
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callService();
                }else {
                    ToastUtils.show(getActivity(), "权限被禁止");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Asks for CALL_PHONE if it is missing, and the answer comes back through
     * onRequestPermissionsResult. With permission granted and a SIM ready, it dials the service
     * number shown on screen and closes the dialog.
     */
    public void callService(){
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
        }else{
            TelephonyManager mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // Calling is attempted only when the SIM reports the ready state. Any other state
            // shows a toast instead.
            if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + service_call.getText().toString()));
                // The permission is checked again right before the call activity starts.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                        serviceDialog.dismiss();
                }
            } else {
                ToastUtils.show(getActivity(),"您的手机没有安装SIM卡");
            }
        }
    }
}
