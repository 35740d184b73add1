/*
 * Shows one user's profile for an order and lets the viewer phone that user. onCreateView binds
 * the views, reads a user id and an order id from the hosting activity's intent, and starts
 * loadProfile. profileCallback then fills each field that came back non-empty and hides the
 * loading indicator. Tapping the phone number opens a dialog whose confirm button runs callPhone,
 * which asks for the call permission when it is missing; onRequestPermissionsResult retries the
 * call once it is granted. callDialog is the state shared between the click handler and callPhone.
 */
package cn.velvatra.taonao.modules.mine;

import api.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.PageFragment;

import app.event.ViewLoadingActions;

import app.dialog.MessageDialog;

import app.api.MentorApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import order.OrderUser;

import network.CompanyParams;

import retrofit2.Response;

public class UserProfileFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_phone_number)
    TextView phoneNumber;
    @Bind(R.id.user_age)
    TextView userAge;
    @Bind(R.id.user_address)
    TextView address;
    @Bind(R.id.weixin)
    TextView weixin;
    @Bind(R.id.weixin_layout)
    View weixin_layout;
    @Bind(R.id.weixin_line)
    View weixin_line;

    @Bind(R.id.user_title)
    TextView userTitle;
    @Bind(R.id.user_info_content)
    TextView userInfoContent;
    @Bind(R.id.question_to_expert)
    TextView question_to_expert;

    @Bind(R.id.user_avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.user_sex)
    ImageView user_sex;
    /**
     * Request code that links the permission request in callPhone to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 3;
    private static final String values = "android.permission.CALL_PHONE";
    /**
     * Intent extra keys read in onCreateView; the opener of this page must put both on the
     * activity's intent.
     */
    public static final String KEY_UID = "key.uid";
    public static final String KEY_ORDER_ID = "key.orderid";
    /**
     * Kept as a field so that callPhone can dismiss the dialog after the call has started.
     */
    private MessageDialog callDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, null);
        ButterKnife.bind(this, view);
        setToolbarTitle("个人简介");
        // Both values come from the activity's intent, not from fragment arguments; if an extra is
        // absent, null is passed on to loadProfile.
        final String uid = getActivity().getIntent().getStringExtra(KEY_UID);
        final String orderid = getActivity().getIntent().getStringExtra(KEY_ORDER_ID);

        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number, for example before the profile has loaded or when the server
                // sent none, opens no dialog.
                if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    callDialog = new MessageDialog();
                    callDialog.setTitle("对方电话");
                    callDialog.setPositiveText(R.string.call);
                    callDialog.setMessage((CharSequence) phoneNumber.getText().toString());
                    callDialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone();
                        }
                    });
                    callDialog.show(getFragmentManager(), "dialog");
                }
            }

        });
        // The request runs asynchronously, so the view is returned before any profile data is
        // shown.
        loadProfile(uid, orderid);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which profileCallback checks before touching the
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only REQUEST_CALL_PHONE is handled here; any other code goes to the base implementation.
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                // An empty grantResults array, which occurs when the request is interrupted,
                // counts as a denial and shows the "permission denied" toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    ToastUtils.show(getActivity(), "权限被禁止");
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Places a direct call to the number currently shown. Without the permission it only requests
     * it and returns; the call is attempted again from onRequestPermissionsResult.
     */
    public void callPhone() {

        //先看看需不需要动态获取权限
        if (ActivityCompat.checkSelfPermission(
                getActivity(), values) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{values}, REQUEST_CALL_PHONE);
        } else {

            final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // The call is placed only when the SIM state is READY; any other state shows a toast
            // saying there is no SIM card.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.getText().toString()));
                if (ActivityCompat.checkSelfPermission(
                        getActivity(), values) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                // Closes the number dialog once the dialer has started.
                callDialog.dismiss();

            } else {
                ToastUtils.show(getActivity(), "您的手机没有安装SIM卡");
            }
        }
    }


    /**
     * Fills the profile views from the server response and always ends by hiding the loading
     * indicator.
     */
    ResponseCallback<ApiResponse<OrderUser>> profileCallback = new ResponseCallback<ApiResponse<OrderUser>>() {
        @Override
        public void onResponse(Response<ApiResponse<OrderUser>> response) {
            // A null userName means the view has already been destroyed. An unsuccessful body also
            // skips every update, yet the loading indicator is still hidden below.
            if (userName != null && response.body().isSuccess()) {
                OrderUser user = response.body().getData();
                // Each text field is overwritten only when the server value is non-empty, so the
                // layout's default text stays for any missing value.
                if (!TextUtils.isEmpty(user.getName())) {
                    userName.setText(user.getName());

                }
                if (!TextUtils.isEmpty(user.getPhone())) {
                    phoneNumber.setText(user.getPhone());

                }
                if (!TextUtils.isEmpty(user.getAge())) {
                    userAge.setText(user.getAge());

                }
                if (!TextUtils.isEmpty(user.getAddress())) {
                    address.setText(user.getAddress());

                }
                if (!TextUtils.isEmpty(user.getTitle())) {
                    userTitle.setText(user.getTitle());

                }
                if (!TextUtils.isEmpty(user.getInfoContent())) {
                    userInfoContent.setText(user.getInfoContent());

                }
                // The WeChat row and its divider line are shown or hidden together; without a
                // value, both are set to GONE.
                if (!TextUtils.isEmpty(user.getWeixin())) {
                    weixin_line.setVisibility(View.VISIBLE);
                    weixin_layout.setVisibility(View.VISIBLE);
                    weixin.setText(user.getWeixin());
                } else {
                    weixin_line.setVisibility(View.GONE);
                    weixin_layout.setVisibility(View.GONE);
                }

                // Sex code "1" selects the male icon and "2" the female icon; any other value
                // leaves the icon unchanged.
                if ("1".equals(user.getSex())) {
                    //男
                    user_sex.setImageResource(R.drawable.male);
                } else if ("2".equals(user.getSex())) {
                    //女
                    user_sex.setImageResource(R.drawable.famale);
                }
                // The avatar is loaded only for a non-null, non-empty string, which is parsed as a
                // Uri for the drawee view.
                if (user.getAvatar() != null && !user.getAvatar().equals("")) {

                    Uri uri = Uri.parse(user.getAvatar());
                    avatar.setImageURI(uri);
                }
                if (!TextUtils.isEmpty(user.getQuestion())) {
                    question_to_expert.setText(user.getQuestion());

                }

            }
            // Runs on both success and failure paths, just as onFailure does, so the loading
            // indicator is always cleared.
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Builds a request with the CompanyParams parser and the MentorApi getOrderUser call, and
     * routes the result to profileCallback.
     */
    public void loadProfile(String uid, String orderid) {
        HttpRequest request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).getOrderUser(uid, orderid));
        request.setCallback(profileCallback);
        request.execute();
    }

}
