/*
 * Shows a read-only profile of the user tied to an order. onCreateView inflates and binds the
 * views, sets the toolbar title and calls loadProfile with the uid and order id from the hosting
 * activity's intent. loadProfile sends one getOrderUser request. Its reply reaches
 * profileCallback, which fills the views from the OrderUser and hides the loading indicator.
 * onDestroyView unbinds, and the callback checks for that before touching any view.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import api.ApiResponse;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import app.event.ViewLoadingActions;

import order.OrderUser;

import network.CompanyParams;

import retrofit2.Call;
import retrofit2.Response;

import app.api.MentorApi;

public class MyProfileFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Bind(R.id.user_avatar)
    SimpleDraweeView avatar;

    @Bind(R.id.user_sex)
    ImageView user_sex;

    @Bind(R.id.user_phone_number)
    TextView phoneNumber;

    @Bind(R.id.user_name)
    TextView userName;

    @Bind(R.id.user_address)
    TextView address;

    @Bind(R.id.user_title)
    TextView userTitle;

    @Bind(R.id.user_age)
    TextView userAge;

    @Bind(R.id.question_to_expert)
    TextView question_to_expert;

    @Bind(R.id.wechat_layout)
    LinearLayout wechatLayout;

    @Bind(R.id.wechat_num)
    TextView wechatNum;

    @Bind(R.id.user_info_content)
    TextView userInfoContent;

    /**
     * These keys are read from the activity's intent. The order key here is "key.orderid", not the
     * "key.order_id" used by the evaluation fragments, so callers must use these constants.
     */
    public static final String KEY_UID = "key.uid";
    public static final String KEY_ORDER_ID = "key.orderid";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_my_profile, null);
        ButterKnife.bind(this, root);
        setToolbarTitle("个人资料");
        loadProfile(getActivity().getIntent().getStringExtra(KEY_UID), getActivity().getIntent().getStringExtra(KEY_ORDER_ID));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void loadProfile(String uid, String orderid) {

        // A fresh HttpRequest is built for each load, with CompanyParams as its parser,
        // MentorApi.getOrderUser as its Call and profileCallback receiving the result.
        HttpRequest httpRequest = new HttpRequest<>();

        CompanyParams params = new CompanyParams();
        httpRequest.setParser(params);
        MentorApi mentorApi = (MentorApi) httpRequest.create(MentorApi.class);
        Call<ApiResponse<OrderUser>> call = mentorApi.getOrderUser(uid, orderid);
        httpRequest.setCall(call);
        httpRequest.setCallback(profileCallback);
        httpRequest.execute();
    }

    ResponseCallback<ApiResponse<OrderUser>> profileCallback = new ResponseCallback<ApiResponse<OrderUser>>() {
        @Override
        public void onResponse(Response<ApiResponse<OrderUser>> response) {
            ApiResponse<OrderUser> result = response.body();
            // userName is null once onDestroyView has unbound the views. A reply that arrives
            // after that updates nothing, but still reaches hideLoading below.
            if (userName != null && result.isSuccess()) {
                OrderUser info = result.getData();
                userName.setText(info.getName());
                phoneNumber.setText(info.getPhone());
                // Age, question and WeChat id are written only when non-empty, so missing values
                // keep the layout's text. Name, phone, address, title and info text are set as
                // returned.
                if (!TextUtils.isEmpty(info.getAge())) {
                    userAge.setText(info.getAge());
                }
                address.setText(info.getAddress());
                userTitle.setText(info.getTitle());
                userInfoContent.setText(info.getInfoContent());

                // Sex code "1" selects the male drawable and "2" the other one. Any other value,
                // including null, keeps the layout's image, and calling equals on the literal
                // never dereferences a null sex.
                if ("1".equals(info.getSex())) {
                    user_sex.setImageResource(R.drawable.male);
                } else if ("2".equals(info.getSex())) {
                    user_sex.setImageResource(R.drawable.famale);
                }
                if (info.getAvatar() != null && !info.getAvatar().equals("")) {
                    Uri parse = Uri.parse(info.getAvatar());
                    avatar.setImageURI(parse);
                }
                if (!TextUtils.isEmpty(info.getQuestion())) {
                    question_to_expert.setText(info.getQuestion());
                }

                // The WeChat row is only ever made visible here, never hidden, so without a WeChat
                // id it keeps the layout's visibility.
                if (!TextUtils.isEmpty(info.getWeixin())) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    wechatNum.setText(info.getWeixin());
                }
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            // On failure the throwable's message is toasted and the indicator hidden, leaving the
            // views unfilled.
            ToastUtils.show(getActivity(), t.getMessage());
            ViewLoadingActions.hideLoading();
        }
    };
}
