/*
 * Shows a learner's profile for one service order. The view is built and bound, the order id is
 * read from the hosting activity's intent, and an HTTP request fetches the user model. Its
 * callback either fills the avatar, phone, name, gender, address and content views, or toasts the
 * server or failure message. The bound views are the state shared between the view lifecycle and
 * the callback: unbinding in onDestroyView nulls them, and the callback checks for that before
 * touching anything.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse;

import base.BaseFragment;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.Nullable;

import app.api.MentorApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.taonao.R;

import parser.DetailParser;

import common.AddressFormatter;

import retrofit2.Response;

/**
 * 学员信息Fragment
 */
public class ServiceOrderUserInfoFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * This is the extra key under which the hosting activity's intent carries the order id; it is
	 * read from the activity, not from the fragment arguments.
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

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_user_info, null);
		ButterKnife.bind(this, view);
		setToolbarTitle((CharSequence) "学员信息");
		// The loader is created before loadUserInfo starts the request, so onSuccess can use it.
		imageLoader = new ImageLoader(getActivity());
		loadUserInfo(getActivity().getIntent().getStringExtra(orderIdKey));
		return view;
	}

	ImageLoader imageLoader;

	public void loadUserInfo(String orderId) {
		HttpRequest<ApiResponse<UserModel>> request = new HttpRequest<ApiResponse<UserModel>>();
		request.setParser(new DetailParser());
		request.setCall(request.create(MentorApi.class).getOrderUserInfo(orderId));
		request.setCallback(userInfoCallback);
		request.execute();

	}

	HttpCallback<ApiResponse<UserModel>> userInfoCallback = new HttpCallback<ApiResponse<UserModel>>() {
		@Override
		public void onSuccess(Response<ApiResponse<UserModel>> response) {
			// A null avatar means ButterKnife.unbind has already run, and a null activity means
			// the fragment is detached; either way the response is dropped.
			if (avatar == null || getActivity() == null) {
				return;
			}

			if (response.body().isSuccess()) {

				UserModel userModel = response.body().getData();
				// 头像
				imageLoader.load(userModel.getAvatar(), avatar);

				// 电话
				phoneNumber.setText(userModel.getMobile());
				// 名字
				userName.setText(userModel.getUserName());
				// 性别
				switch (userModel.getGender() == null ? "" : userModel.getGender()) {
					// Gender codes: "1" and "2" get their own labels, and any other value,
					// including an empty string or none, shows the undisclosed label.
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
				address.setText(AddressFormatter.getProvinceName(getContext(), userModel.getLevel1())
						+ AddressFormatter.getCityName(getContext(), userModel.getLevel1(), userModel.getLevel2()));
				// 学员内容
				userInfoContent.setText(userModel.getContent());

			} else {
				ToastUtils.show(getActivity(), response.body().getMessage());
			}

		}

		@Override
		public void onFailure(Throwable t) {
			ToastUtils.show(getActivity(), t.getMessage());
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
