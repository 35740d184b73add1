package cn.velvatra.mentor.pay;

import result.ApiResult;

import base.BaseFragment;

import android.os.Bundle;
import android.support.v4.app.d_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import annotation.FragmentViewAnnotation;

import api.OrderApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.taonao.R;

import java.util.HashMap;

import parser.DetailParser;

import region.AddressFormatter;

import retrofit2.Response;

/**
 * 学员信息Fragment
 */
public class ServiceOrderUserInfoFragment extends BaseFragment implements d_2.a_2 {
	/**
	 * Intent extra key; its value is sent to the server as the "orderid" parameter.
	 */
	public final static String orderIdKey = "key_order_id";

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

	@FragmentViewAnnotation
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_info, null);
		ButterKnife.bind(this, view);
		setTitle((CharSequence) "学员信息");
		// imageLoader must be set before loadUserInfo runs, because the callback uses it to show
		// the avatar.
		imageLoader = new ImageLoader(r());
		loadUserInfo(r().getIntent().getStringExtra(orderIdKey));
		return view;
	}

	ImageLoader imageLoader;

	/**
	 * Sends one request. The result arrives in userInfoCallback, which fills the bound views.
	 */
	public void loadUserInfo(String orderId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderid", orderId);

		HttpRequest<ApiResult<UserModel>> request = new HttpRequest<ApiResult<UserModel>>();
		request.setParser(new DetailParser());
		request.setCall(request.create(OrderApi.class).getUserInfo(params));
		request.setCallback(userInfoCallback);
		request.send();

	}

	HttpCallback<ApiResult<UserModel>> userInfoCallback = new HttpCallback<ApiResult<UserModel>>() {
		@Override
		public void onSuccess(Response<ApiResult<UserModel>> response) {

			// When the body reports failure, its message is shown as a toast and no view is
			// changed.
			if (response.body().isSuccess()) {

				UserModel userModel = response.body().getData();
				// 头像
				imageLoader.display(userModel.getAvatar(), avatar);

				// 电话
				phoneNumber.setText(userModel.getPhone());
				// 名字
				userName.setText(userModel.getName());
				// 性别
				switch (userModel.getGender()) {
					// Gender codes: "1" and "2" get their own labels, and any other value,
					// including an empty string, shows the undisclosed label. A string switch
					// throws on a null value.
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
				// 地址
				address.setText(AddressFormatter.getProvinceName(q(), userModel.getProvince())
						+ AddressFormatter.getCityName(q(), userModel.getProvince(), userModel.getCity()));
				// 学员内容
				userInfoContent.setText(userModel.getIntro());

			} else {
				// The server's own message is shown as it arrives.
				ToastUtils.show(r(), response.body().getMessage());
			}

		}

		@Override
		public void onFailure(Throwable t) {
			// A transport failure shows the throwable's message as a toast, and the views keep
			// their layout defaults.
			ToastUtils.show(r(), t.getMessage());
		}
	};

	@Override
	public void j() {
		super.j();
		// After this the bound view fields are null again, so nothing that runs later may touch
		// them.
		ButterKnife.unbind(this);
	}
}
