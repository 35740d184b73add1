/*
 * Shows the profile of the user on an order. onCreateView binds the views, creates an ImageLoader
 * and requests the profile for the order id taken from the activity's intent. userInfoCallback
 * fills the avatar, name, gender, phone, region and content text, or shows the server's message.
 * onDestroyView unbinds the views.
 */
package cn.velvatra.mentor.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.MentorApi;
import base.PageFragment;
import common.AddressFormatter;
import network.CompanyParams;
import api.ApiResponse;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.taonao.R;

import retrofit2.Response;

/**
 * 家教订单资料获取
 */
public class ServiceOrderUserInfoTutorFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.gender)
    TextView gender;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.user_info_content)
    TextView userInfoContent;
    ImageLoader imageLoader;
    /**
     * Extra key read in onCreateView to find the order whose user is shown.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_info, null);
        ButterKnife.bind(this, rootView);
        imageLoader = new ImageLoader(getActivity());
        // The request starts before the view is returned, so its reply can arrive after the view
        // has been destroyed.
        loadUserInfo(getActivity().getIntent().getStringExtra(KEY_ORDER_ID));
        return rootView;
    }


    public void loadUserInfo(String orderId) {
        HttpRequest<ApiResponse<UserModel>> req = new HttpRequest<ApiResponse<UserModel>>();
        req.setParser(new CompanyParams());
        MentorApi api = req.create(MentorApi.class);
        req.setCall(api.getOrderUserInfo(orderId));
        req.setCallback(userInfoCallback);
        req.execute();
    }


    ResponseCallback<ApiResponse<UserModel>> userInfoCallback = new ResponseCallback<ApiResponse<UserModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<UserModel>> response) {
            // Views are unbound in onDestroyView, so a late reply returns here instead of writing
            // into cleared fields.
            if (getView() == null) {
                return;
            }
            if (response.body().isSuccess()) {
                UserModel user = response.body().getData();
                setToolbarTitle(user.getUserName());
                imageLoader.load(user.getAvatar(), avatar);
                // A null gender becomes an empty string so the switch does not throw; "1" and "2"
                // pick their labels, and any other value, null included, falls to the default
                // label.
                switch (user.getGender() == null ? "" : user.getGender()) {
                    case "1":
                        gender.setText("男性");
                        break;
                    case "2":
                        gender.setText("女性");
                        break;
                    default:
                        gender.setText("保密");
                        break;
                }
                phoneNumber.setText(user.getMobile());
                userName.setText(user.getUserName());
                // The region is the province name from level1 followed directly by the city name
                // looked up with both levels.
                address.setText(AddressFormatter.getProvinceName(getContext(), user.getLevel1())
                        + AddressFormatter.getCityName(getContext(), user.getLevel1(), user.getLevel2()));
                userInfoContent.setText(user.getContent());
            } else {
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Same guard as onResponse; the toast then shows the throwable's message.
            if (getView() == null) {
                return;
            }
            ToastUtils.show(getActivity(), throwable.getMessage());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields that the callbacks check for via getView.
        ButterKnife.unbind(this);
    }
}
