/*
 * Collects a card holder name, an identity number and a bank card number, enables submit only
 * while all three are non-empty, and posts them to the bind endpoint. onCreateView binds the
 * fields through ButterKnife and initViews installs the text watchers. onClick either starts
 * bindBank or opens a help dialog, and bindCallback finishes the activity on success. The help
 * dialog chains into a call dialog through callConfirmListener and then into the dialer through
 * dialListener, each passing on the string it received.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiResponse2;

import app.api.MentorApi;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;

import app.event.ViewLoadingActions;

import app.login.event.WeixinBindAction;

import network.AppraiseRequestParser;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 添加储蓄卡
 * 
 */
public class WalletBindBankFragment extends BaseFragment{
	@Bind(R.id.user_name) EditText userName;
	@Bind(R.id.card_id_number) EditText cardIdNumber;
	@Bind(R.id.bank_number) EditText bankNumber;
	@Bind(R.id.bind_submit) TextView bindSubmit;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mentor_wallet_bind_bank;
	}
	
	@Override
	protected void initViews(Bundle parentState) {
		setToolbarTitle("填写储蓄卡信息");
		// Submit starts disabled. Only a watcher that sees all three fields non-empty turns it on
		// with the primary color, and a later edit that empties any field turns it gray and
		// disabled again.
		bindSubmit.setEnabled(false);
		userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Each of the three watchers checks its own new text plus the other two fields, so
				// the result is the same whichever field was edited. For example, name "A", an
				// empty identity number and any card number leave submit disabled.
				if(arg0.length() > 0 && cardIdNumber.getText().length() > 0 && bankNumber.getText().length() > 0) {
					bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
					bindSubmit.setEnabled(true);
				} else {
					bindSubmit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
					bindSubmit.setEnabled(false);
				}
			}
		});
		
		cardIdNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(arg0.length() > 0 && userName.getText().length() > 0 && bankNumber.getText().length() > 0) {
					bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
					bindSubmit.setEnabled(true);
				} else {
					bindSubmit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
					bindSubmit.setEnabled(false);
				}
			}
		});
		
		bankNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(arg0.length() > 0 && cardIdNumber.getText().length() > 0 && userName.getText().length() > 0) {
					bindSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
					bindSubmit.setEnabled(true);
				} else {
					bindSubmit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
					bindSubmit.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void loadData() {		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fields are filled from the returned view here and cleared again in onDestroyView, so
		// they are usable only between these two calls.
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	

	@OnClick({R.id.bind_submit,R.id.bind_help})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bind_submit:
				// The loading view shown before the request is hidden again by bindCallback, on
				// both success and failure.
				KeyboardUtils.hideKeyboard(getActivity());
				ViewLoadingActions.showLoadingWithText(" ");
				bindBank();
				break;
			case R.id.bind_help:
				DialogHelper.showDialogWithButton(getActivity(), "持卡人说明", " 为了您的帐户安全，仅支持提现到行家帐户上，且仅能绑定一个开户人。\n如有疑问，请联系客服\n\n010-5550-1234", "联系客服", "010-5550-1234")
					.setDialogListener(callConfirmListener);
				break;
		}
	}
	
	/**
	 * Reacts to the help dialog's confirm button. One second later, through a Handler on the
	 * current thread, it opens a call dialog whose message and last argument are both the received
	 * param, and wires that dialog to dialListener.
	 */
	DialogClickListener callConfirmListener = new DialogClickListener() {

		@Override
		public void setCloseClickListener(View closeView) {
		}

		@Override
		public void setConfirmClickListener(final View confirmView, final String param) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DialogHelper.showDialogWithButton(getActivity(), "拨打电话", param, "呼叫", param)
							.setDialogListener(dialListener);
				}
			}, 1000);

		}
		
	};

	DialogClickListener dialListener = new DialogClickListener() {

		@Override
		public void setCloseClickListener(View closeView) {
		}

		@Override
		public void setConfirmClickListener(final View confirmView, final String param) {
			// DIAL only opens the dialer with tel: plus the received param filled in, so no call
			// permission is checked here, unlike the ACTION_CALL path in WalletCashBankFragment.
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + param.toString()));
			// 描述启动为新task
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			confirmView.getContext().startActivity(intent);
		}
	};
	
	private void bindBank() {
		// Sends the three inputs as typed, as form fields: userName as username, bankNumber as
		// cardno and cardIdNumber as unionid.
		HashMap<String,String> mapParams = new HashMap<String ,String>();
		mapParams.put("username", userName.getText().toString());
		mapParams.put("cardno", bankNumber.getText().toString());
		mapParams.put("unionid", cardIdNumber.getText().toString());

		HttpRequest<ApiResponse2> request = new HttpRequest<>();
		request.setParser(new AppraiseRequestParser());
		request.setCall(request.create(MentorApi.class).submitForm("https://api.example/ykcard/bindbankapi",mapParams));
		request.setCallback(bindCallback);
		request.execute();
	}

ResponseCallback<ApiResponse2> bindCallback = new ResponseCallback<ApiResponse2>() {

	@Override
	public void onResponse(Response<ApiResponse2> bank) {
		ViewLoadingActions.hideLoading();
		// On success, an event named weixin_bind_succ is posted on the default EventBus before the
		// server message is shown and the activity finishes. On a failed result only the message
		// is shown, and the page stays open with submit still enabled.
		if (bank.body().isSuccess()) {
			EventBus.getDefault().post(new WeixinBindAction("weixin_bind_succ", ""));
			ToastUtils.show(getActivity(),bank.body().getMessage());
			getActivity().finish();
		} else {
			ToastUtils.show(getActivity(),bank.body().getMessage());
		}
	}

	@Override
	public void onFailure(Throwable t) {
		// Network or parsing errors show the throwable's message and close the loading view opened
		// in onClick.
		ToastUtils.show(getActivity(), t.getMessage());
		ViewLoadingActions.hideLoading();
	}
};

}
