/*
 * Shows one mentor service order, fetched from a URL passed in the launching intent, and offers
 * actions that depend on its status. initViews reads the URL, starts loadOrderDetail and registers
 * with EventBus. detailCallback fills the bound views, stores callNumber, closeUrl, meetType and
 * cancelReasonUrls, and chooses which action buttons are visible from the status code, tagging
 * each with the id or URL its click needs. onClick reads those tags and fields to open the pay,
 * review or comment screens, the cancel-reason dialog, the close confirmation or the dialer.
 * Action and approval events make onEvent reload the same url, so the screen refreshes after
 * changes made elsewhere.
 */
package cn.velvatra.mentor.pay;

import api.ApiResponse;
import api.BaseResponse;

import parser.DetailParser;
import network.ResponseConverter;

import base.BaseFragment;

import youmi.ActionEvent;
import app.event.ApproveEvent;
import app.event.ViewLoadingActions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.mentor.models.ServiceOrderDetailModel;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import youmi.utils.DrawableHelper;

import app.api.MentorApi;
import app.api.UploadApi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;

public class ServiceOrderDetailFragment extends BaseFragment {

	@Bind(R.id.order_id)
	TextView orderId;

	@Bind(R.id.order_state_name)
	TextView orderStateName;

	@Bind(cn.velvatra.pay.R.id.image)
	ImageView image;

	@Bind(R.id.product_name)
	TextView productName;

	@Bind(R.id.product_price)
	TextView productPrice;
	@Bind(R.id.spec_name)
	TextView specName;

	@Bind(R.id.meet_time)
	TextView meetTime;

	@Bind(R.id.meet_address)
	TextView meetAddress;

	@Bind(R.id.u_image)
	CircleImageView uImage;

	@Bind(R.id.u_name)
	TextView uName;

	@Bind(R.id.u_title)
	TextView uTitle;

	@Bind(R.id.call_phone)
	TextView callPhone;

	@Bind(R.id.message)
	TextView message;
	@Bind(R.id.message_title)
	TextView messageTitle;

	@Bind(R.id.tutor_amt_yuan)
	TextView tutorAmtYuan;
	@Bind(R.id.order_c_time)
	TextView orderCTime;
	@Bind(R.id.order_finish_time)
	TextView orderFinishTime;
	@Bind(R.id.order_finish_meet_time)
	TextView orderFinishMeetTime;
	@Bind(R.id.order_close_time)
	TextView orderCloseTime;
	@Bind(R.id.order_pay)
	TextView orderPay;
	@Bind(R.id.cancel)
	TextView cancel;

	@Bind(R.id.cancel_reason)
	TextView cancelReason;
	@Bind(R.id.order_comment_show)
	TextView orderCommentShow;
	@Bind(R.id.order_comment)
	TextView orderComment;

	@Bind(R.id.status_layout)
	LinearLayout statusLayout;

	/**
	 * Created in initViews from the activity; detailCallback uses it for both the product image
	 * and the user avatar.
	 */
	ImageLoader imageLoader;

	/**
	 * Intent extra key read in initViews. The launcher must put the order detail URL under
	 * this key.
	 */
	public static final String KEY_URL = "key_url";

	/**
	 * Set once in initViews; every reload triggered from onEvent requests this same URL again.
	 */
	String url;
	/**
	 * Overwritten with the order id on each successful detail response.
	 */
	String currentOrderId;

	/**
	 * Key 0 holds the reason URL and key 1 the close URL; both are filled only for status "2" and
	 * read by the cancel_reason click.
	 */
	Map<Integer, String> cancelReasonUrls = new HashMap<>();
	/**
	 * Taken from the latest response; the call button is shown only when this is non-empty, and
	 * its click passes it to the dialog.
	 */
	String callNumber;
	String closeUrl;
	/**
	 * From the latest response; forwarded to the pay screen as key.pay_order_type.
	 */
	String meetType;

	/**
	 * The URL has to be read before loadOrderDetail runs, because that call uses it. The EventBus
	 * registration here is paired with the unregister in onDestroyView.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setToolbarTitle("订单详情");

		imageLoader = new ImageLoader(getActivity());

		// If the extra is missing, url is null and goes to the API call unchanged.
		url = getActivity().getIntent().getStringExtra(KEY_URL);
		loadOrderDetail(url);

		EventBus.getDefault().register(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mentor_service_order_detail;
	}

	/**
	 * The detail request is started from initViews instead, so this hook does nothing.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	/**
	 * Unbinding nulls the view fields so that late responses stop at the orderId check. Any
	 * exception from unregister is swallowed so that teardown still finishes.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);

		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {

		}
	}

	/**
	 * Most cases read view.getTag(), which only detailCallback sets, for the status that makes
	 * that button visible. Hiding a button is what keeps it from being clicked while its tag is
	 * unset.
	 */
	@OnClick({ R.id.call_phone, R.id.order_comment_show, R.id.order_comment, R.id.cancel, R.id.cancel_reason,
			R.id.order_pay })
	public void onClick(View view) {
		switch (view.getId()) {
			// The tag holds the order id (set for status "4"), which is passed to
			// ServiceAppraiseFragment as key.order_id.
			case R.id.order_comment:
				Intent intent1 = new Intent(view.getContext(), ContainerActivity.class);
				intent1.putExtra("key.fragmentClass", ServiceAppraiseFragment.class);
				intent1.putExtra("key.order_id", view.getTag().toString());
				view.getContext().startActivity(intent1);
				break;

			// The tag holds the comment-list URL (viewcommurl) set for status "5".
			case R.id.order_comment_show:
				Intent intent = new Intent(view.getContext(), ContainerActivity.class);
				intent.putExtra("key.fragmentClass", MentorCommentListFragment.class);
				intent.putExtra("key_url", view.getTag().toString());
				view.getContext().startActivity(intent);
				break;

			case R.id.call_phone:
				// The number is passed as the dialog's action value, so setConfirmClickListener receives it as
				// url.
				DialogHelper.showDialogWithButton(getActivity(), "拨打电话", callNumber, "呼叫", callNumber)
						.setDialogListener(callPhoneListener);
				break;

			// The tag holds the close URL set for status "1"; it travels as the dialog's tag and
			// comes back to closeOrderListener as url.
			case R.id.cancel:
				showCloseOrderDialog(view.getContext(), view.getTag().toString());
				break;
			// This reads the field map directly rather than the view tag; both entries are set
			// only when the status was "2".
			case R.id.cancel_reason:
				RefuseReasonDialog.getInstance()
						.show(view.getContext(), cancelReasonUrls.get(0).toString(), cancelReasonUrls.get(1).toString(), null, "");
				break;

			// The tag holds the order id; meetType comes from the same response that made this
			// button visible.
			case R.id.order_pay:
				Intent intent2 = new Intent(view.getContext(), ContainerNoSlideActivity.class);
				intent2.putExtra("key.fragmentClass", ServicePayFragment.class);
				intent2.putExtra("key.pay_order_id", view.getTag().toString());
				intent2.putExtra("key.pay_order_type", meetType);
				view.getContext().startActivity(intent2);
				break;
		}
	}

	/**
	 * 关闭订单
	 */
	private void showCloseOrderDialog(Context context, String url) {
		// The close URL is attached as the dialog tag, and the dialog hands it back on confirm.
		DialogHelper
				.showDialogWithTag(context, context.getString(R.string.dialog_hint_title), context.getString(R.string.order_close_help),
						url).setDialogListener(closeOrderListener);
	}

	/**
	 * On confirm, shows a loading indicator and posts a one-field form to the close URL;
	 * closeOrderCallback hides the indicator on every path.
	 */
	DialogClickListener closeOrderListener = new DialogClickListener() {

		@Override
		public void setConfirmClickListener(View v, String url) {

			ViewLoadingActions.showLoadingWithText("");

			HashMap<String, String> map = new HashMap<>();
			map.put("closest", "3");
			HttpRequest<BaseResponse> request = new HttpRequest<>();
			request.setParser(new ResponseConverter());
			request.setCall(request.create(UploadApi.class).postUrlForm(url, map));
			request.setCallback(closeOrderCallback);
			request.execute();
		}

		@Override
		public void setCloseClickListener(View v) {

		}
	};

	/**
	 * On success, posts the close action, and this fragment's onEvent reloads the detail in
	 * response. Otherwise the server message is shown. hideLoading runs after both branches and in
	 * onFailure.
	 */
	HttpCallback<BaseResponse> closeOrderCallback = new HttpCallback<BaseResponse>() {
		@Override
		public void onResponse(Response<BaseResponse> response) {
			if (response.body().isSuccess()) {
				EventBus.getDefault()
						.post(new ActionEvent("action_mentor_order_status_close", "关闭订单"));

			} else {
				ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
			}

			ViewLoadingActions.hideLoading();
		}

		@Override
		public void onFailure(Throwable t) {
			ViewLoadingActions.hideLoading();
			ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
		}
	};

	/**
	 * On confirm, issues a GET to the URL carried by the dialog, with no loading indicator, unlike
	 * the close flow.
	 */
	DialogClickListener completeMeetListener = new DialogClickListener() {

		@Override
		public void setConfirmClickListener(View v, String url) {

			HttpRequest<BaseResponse> request = new HttpRequest<>();
			request.setParser(new ResponseConverter());
			request.setCall(request.create(UploadApi.class).fetchUrl(url));
			request.setCallback(completeMeetCallback);
			request.execute();
		}

		@Override
		public void setCloseClickListener(View v) {

		}
	};

	/**
	 * The server message is shown whether or not the call succeeded; only success posts the
	 * meet-complete action that triggers a reload.
	 */
	HttpCallback<BaseResponse> completeMeetCallback = new HttpCallback<BaseResponse>() {
		@Override
		public void onResponse(Response<BaseResponse> response) {
			if (response.body().isSuccess()) {
				EventBus.getDefault()
						.post(new ActionEvent("action_mentor_order_agree_meet_complete", "完成约见"));

			}
			ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), response.body().getMessage());
		}

		@Override
		public void onFailure(Throwable t) {
			ToastUtils.show(YoumiApplication.getInstance().getApplicationContext(), t.getMessage());
		}
	};



	/**
	 * Here url is the phone number that the call_phone case passed as the dialog's action value.
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
	 */
	DialogClickListener callPhoneListener = new DialogClickListener() {

		@Override
		public void setConfirmClickListener(View v, String url) {
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + url.toString()));

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ServiceOrderDetailFragment.this.startActivity(intent);
		}

		@Override
		public void setCloseClickListener(View v) {

		}
	};

	/**
	 * Applies one detail response to the screen and saves the values that later clicks read.
	 */
	HttpCallback<ApiResponse<ServiceOrderDetailModel>> detailCallback = new HttpCallback<ApiResponse<ServiceOrderDetailModel>>() {
		@Override
		public void onResponse(Response<ApiResponse<ServiceOrderDetailModel>> response) {
			// A null orderId means unbind has already run, so the response is dropped instead of
			// writing to views that are gone.
			if (orderId == null) {
				return;
			}

			if (response.body().isSuccess()) {

				ServiceOrderDetailModel serviceOrderDetailModel = response.body().getData();
				currentOrderId = serviceOrderDetailModel.getId();
				productPrice.setText("￥" + serviceOrderDetailModel.getOrderamtYuan());

				orderId.setText("订单号" + serviceOrderDetailModel.getId());
				orderStateName.setText(serviceOrderDetailModel.getStatusname());

				imageLoader.load(serviceOrderDetailModel.getImage(), image);
				productName.setText(serviceOrderDetailModel.getProductname());
				specName.setText(serviceOrderDetailModel.getSpecname());
				meetTime.setText(serviceOrderDetailModel.getMeetTime());
				meetAddress.setText(serviceOrderDetailModel.getAddressinfo());

				imageLoader.load(serviceOrderDetailModel.getuImage(), uImage);
				uName.setText(serviceOrderDetailModel.getuName());
				uTitle.setText(serviceOrderDetailModel.getuContent());

				// "1" adds the male icon and "2" the female icon to the right of the name; any
				// other value leaves the drawables as they were.
				switch (serviceOrderDetailModel.getuGender()) {
					case "1":
						uName.setCompoundDrawables(null, null,
								DrawableHelper.getInstance().getDrawable(getActivity(), R.drawable.ic_order_male), null);
						break;
					case "2":
						uName.setCompoundDrawables(null, null,
								DrawableHelper.getInstance().getDrawable(getActivity(), R.drawable.ic_order_female), null);
						break;

				}
				// The check is on the two answers joined, so the title and message are hidden only
				// when both are empty; for example, answer1 "" and answer2 "x" gives "x", and both
				// views show.
				messageTitle.setVisibility(TextUtils.isEmpty(
						serviceOrderDetailModel.getAnswer1() + serviceOrderDetailModel.getAnswer2()) ? View.GONE : View.VISIBLE);

				message.setVisibility(TextUtils.isEmpty(
						serviceOrderDetailModel.getAnswer1() + serviceOrderDetailModel.getAnswer2()) ? View.GONE : View.VISIBLE);
				// The two answers are shown on separate lines.
				message.setText(serviceOrderDetailModel.getAnswer1() + "\n" + serviceOrderDetailModel.getAnswer2());

				tutorAmtYuan.setText("￥" + serviceOrderDetailModel.getTutoramtYuan());
				orderCTime.setText("创建时间：" + serviceOrderDetailModel.getCtime());
				orderFinishTime.setText("支付时间：" +serviceOrderDetailModel.getFinishTime());
				orderFinishMeetTime.setText("完成时间：" +serviceOrderDetailModel.getFinishmeetTime());
				orderCloseTime.setText("取消订单：" +serviceOrderDetailModel.getCloseTime());

				// Each time row is hidden when its value is empty, so no label appears without a
				// time.
				orderCTime.setVisibility(TextUtils.isEmpty(serviceOrderDetailModel.getCtime())?View.GONE:View.VISIBLE);
				orderFinishTime.setVisibility(TextUtils.isEmpty(serviceOrderDetailModel.getFinishTime())?View.GONE:View.VISIBLE);
				orderFinishMeetTime.setVisibility(TextUtils.isEmpty(serviceOrderDetailModel.getFinishmeetTime())?View.GONE:View.VISIBLE);
				orderCloseTime.setVisibility(TextUtils.isEmpty(serviceOrderDetailModel.getCloseTime())?View.GONE:View.VISIBLE);

				callNumber = serviceOrderDetailModel.getCallnum();

				closeUrl = serviceOrderDetailModel.getCloseurl();
				meetType = serviceOrderDetailModel.getMeetType();

				// Resetting the layout and all five action buttons before the switch means each
				// status turns on only its own controls, so a reload after a status change does
				// not leave earlier buttons showing.
				statusLayout.setVisibility(View.VISIBLE);

				cancel.setVisibility(View.GONE);
				callPhone.setVisibility(View.GONE);
				orderPay.setVisibility(View.GONE);
				orderComment.setVisibility(View.GONE);
				orderCommentShow.setVisibility(View.GONE);

				switch (serviceOrderDetailModel.getStatus()) {

					// Pending order: cancel carries the close URL and pay carries the order id.
					case "1":
						cancel.setTag(serviceOrderDetailModel.getCloseurl());
						cancel.setVisibility(View.VISIBLE);

						orderPay.setTag(serviceOrderDetailModel.getId());
						orderPay.setVisibility(View.VISIBLE);
						break;
					// The map is refilled on every reload with this status, and the map itself is
					// attached as the tag.
					case "2":

						cancelReasonUrls.put(0, serviceOrderDetailModel.getReasonurl());
						cancelReasonUrls.put(1, serviceOrderDetailModel.getCloseurl());

						cancelReason.setTag(cancelReasonUrls);
						cancelReason.setVisibility(View.VISIBLE);

						callPhone.setVisibility(TextUtils.isEmpty(callNumber) ? View.GONE : View.VISIBLE);
						break;
					// The call button's visibility is updated, and then the whole status layout is
					// hidden.
					case "3":
						callPhone.setVisibility(TextUtils.isEmpty(callNumber) ? View.GONE : View.VISIBLE);
						statusLayout.setVisibility(View.GONE);
						break;
					case "4":
						orderComment.setTag(serviceOrderDetailModel.getId());
						orderComment.setVisibility(View.VISIBLE);
						break;
					// The tag holds the URL that the order_comment_show click opens.
					case "5":
						orderCommentShow.setTag(serviceOrderDetailModel.getViewcommurl());
						orderCommentShow.setVisibility(View.GONE);
						break;
					// "9" and any unrecognised status code hide the whole status layout.
					case "9":
					default:
						statusLayout.setVisibility(View.GONE);
						break;

				}

			} else {
				// The message is shown on the screen's activity, not the application context used
				// by the other callbacks.
				ToastUtils.show(getActivity(), response.body().getMessage());
			}
		}

		@Override
		public void onFailure(Throwable t) {
			ToastUtils.show(getActivity(), t.getMessage());
		}
	};

	/**
	 * Each call issues a new asynchronous request; if several events arrive in a row, the
	 * responses overwrite the views in the order they come back.
	 */
	public void loadOrderDetail(String url) {
		HttpRequest<ApiResponse<ServiceOrderDetailModel>> request = new HttpRequest<>();
		// DetailParser turns the body into ApiResponse of ServiceOrderDetailModel, which is the type
		// detailCallback expects.
		request.setParser(new DetailParser());
		request.setCall(request
				.create(MentorApi.class).fetchServiceOrderDetail(url));
		request.setCallback(detailCallback);
		request.execute();
	}

	/**
	 * Three action names reload the detail from the stored url; any other action is ignored.
	 */
	@Subscribe
	public void onEvent(ActionEvent event) {
		switch (event.getAction()) {
			case "action_mentor_order_status_close":
				loadOrderDetail(url);
				break;
			case "action_mentor_order_agree_meet":
				loadOrderDetail(url);
				break;
			case "action_mentor_order_agree_meet_complete":
				loadOrderDetail(url);
				break;

		}
	}

	/**
	 * Only "approve_ok" triggers a reload; other approval actions are ignored.
	 */
	@Subscribe
	public void onEvent(ApproveEvent event) {
		switch (event.getAction()) {
			case "approve_ok":
				loadOrderDetail(url);
				break;

		}
	}
}
