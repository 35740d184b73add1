/*
 * Lets a user withdraw money to a bound bank card. initViews reads the available amount and card
 * number from the activity's intent, and the amount field's watcher gates the submit button.
 * onClick validates the amount before submitCash sends it. cashCallback then opens
 * WalletCashBankCompleteFragment with the card number and amount, posts a wallet event and
 * finishes. The service phone view opens a MessageDialog whose positive button calls callService,
 * which requests CALL_PHONE under code 3 when it is missing and places the call when the SIM is
 * ready.
 */
package cn.velvatra.mentor.pay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiResponse2;

import app.api.MentorApi;

import app.dialog.MessageDialog;

import app.event.ViewLoadingActions;
import app.event.WalletActionEvent;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import com.umeng.analytics.MobclickAgent;

import network.AppraiseRequestParser;

import java.util.HashMap;

import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;

public class WalletCashBankFragment extends BaseFragment {
	@Bind(R.id.bank_number) TextView bankNumber;
	@Bind(R.id.cash_money) EditText cashMoney;
	@Bind(R.id.cash_submit) TextView cashSubmit;
	@Bind(R.id.service_call) TextView service_call;
	/**
	 * Parsed once in initViews from the cashMoneyKey extra and used as the upper limit in onClick.
	 */
	float maxCashAmount;//最大可提现金额
	String bankCardNumber;
	/**
	 * Created anew on each service_call click and dismissed by callService once the call starts.
	 */
	MessageDialog callDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mentor_wallet_cash_bank;
	}
	
	@Override
	protected void initViews(Bundle parentState) {
		setToolbarTitle("储蓄卡提现");
		// Float.valueOf parses the extra, so "250" becomes 250.0 and the hint below reads 最多可提现
		// 250.0 元.
		maxCashAmount = Float.valueOf(getActivity().getIntent().getStringExtra(cashMoneyKey));
		bankCardNumber = getActivity().getIntent().getStringExtra(bankNumberKey);
		service_call.setText(YoumiApplication.getInstance().getServicePhone());
		cashMoney.setHint("最多可提现 " + maxCashAmount + " 元" );
		bankNumber.setText(bankCardNumber);
		cashMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			// A lone "." or any other unparsable text is treated like zero. A zero amount keeps submit
			// disabled.
			@Override
			public void afterTextChanged(Editable arg0) {
				boolean valid = false;
				try {
					valid = arg0.length() > 0 && Float.valueOf(arg0.toString()) != 0;
				} catch (NumberFormatException e) {
					valid = false;
				}
				if(valid) {
					cashSubmit.setBackgroundColor(getResources().getColor(R.color.color_primary));
					cashSubmit.setEnabled(true);
				} else {
					cashSubmit.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
					cashSubmit.setEnabled(false);
				}
			}
		});
		// Reports a page-view event to the analytics agent each time the views are initialized.
		MobclickAgent.onEvent(getActivity(), "页面", "钱包提现页面");
	}

	@Override
	protected void loadData() {		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	public static final String cashMoneyKey = "key.cash_money";
	public static final String bankNumberKey = "key_bank_number";

	@OnClick({R.id.service_call, R.id.cash_submit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.service_call:
				callDialog = new MessageDialog();
				callDialog.setTitle(R.string.service_call);
				callDialog.setPositiveText(R.string.call);
				callDialog.setMessage((CharSequence) service_call.getText().toString());
				callDialog.setPositiveClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						callService();
					}
				});
				callDialog.show(getFragmentManager(), "dialog");

				break;
			case R.id.cash_submit:
				// Checks run in order, and the first failure shows a toast and stops: empty text,
				// then a NaN or negative value (the negated >= test catches NaN), then more than
				// maxCashAmount, then under 100. With maxCashAmount 250, 300 is rejected as too
				// large, 50 is rejected as under 100, and 150 is submitted.
				if(TextUtils.isEmpty(cashMoney.getText().toString())){
					ToastUtils.show(getActivity(),"提现金额不能为空");
					break;
				}
				float cashAmount = Float.valueOf(cashMoney.getText().toString());
				if(!(cashAmount >= 0)){
					ToastUtils.show(getActivity(),"提现金额不能为空");
					break;
				}
				if (cashAmount > maxCashAmount) {
					ToastUtils.show(getActivity(),"输入金额不可大于可提现金额");
					break;
				}
				if(cashAmount < 100){
					ToastUtils.show(getActivity(),"提现金额不得小于100");
					break;
				}
				KeyboardUtils.hideKeyboard(getActivity());
				// The loading view shown here is hidden by cashCallback in both outcomes.
				ViewLoadingActions.showLoadingWithText("申请中...");
				submitCash();
				break;
		}
	}
	
	private void submitCash() {
		HashMap<String,String> mapParams = new HashMap<String ,String>();
		// The amount goes out as the raw field text rather than the parsed float, so "150.50" is
		// sent unchanged.
		mapParams.put("amount", cashMoney.getText().toString());
		
		HttpRequest<ApiResponse2> request = new HttpRequest<>();
		request.setParser(new AppraiseRequestParser());
		request.setCall(request.create(MentorApi.class).applyBankWithdraw(mapParams));
		request.setCallback(cashCallback);
		request.execute();
	}
	
	ResponseCallback<ApiResponse2> cashCallback = new ResponseCallback<ApiResponse2>() {

		@Override
		public void onResponse(Response<ApiResponse2> resp) {
			// A page already left only posts the event that makes the wallet reload.
			if(resp.body().isSuccess()) {
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), ContainerActivity.class);
					intent.putExtra("key.fragmentClass", WalletCashBankCompleteFragment.class);
					intent.putExtra(bankNumberKey, bankCardNumber);
					// The extras use the same key strings WalletCashBankCompleteFragment reads,
					// and the amount is passed as typed, so that page shows it as entered.
					intent.putExtra(cashMoneyKey,"" + cashMoney.getText().toString());
					startActivity(intent);
				}
				
				EventBus.getDefault().post(new WalletActionEvent("wellet_action_cash_complete", "succ"));
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (getActivity() != null) {
				ToastUtils.show(getActivity(), resp.body().getMessage());
			}
			// Runs after either branch, so the loading view closes whether or not the activity is
			// still there.
			ViewLoadingActions.hideLoading();
		}

		@Override
		public void onFailure(Throwable t) {
			if (getActivity() != null) {
				ToastUtils.show(getActivity(), t.getMessage());
			}
			ViewLoadingActions.hideLoading();
		}
	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
            // Code 3 matches the requestPermissions call in callService. On a grant, callService
            // runs again and now takes the permission branch.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callService();
                } else {
					ToastUtils.show(getActivity(),"权限被禁止");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
	}
	
	public void callService(){
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			//没有权限，请求码 3
			ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE} , 3);
		} else {
			//有权限
			TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
			// Only SIM_STATE_READY places the call; every other state shows the no-SIM toast.
			int simState = telMgr.getSimState();
			switch (simState) {
				case TelephonyManager.SIM_STATE_READY:
					// ACTION_CALL dials at once using the number text shown in service_call, which
					// is why CALL_PHONE is checked first.
					Intent intent = new Intent(Intent.ACTION_CALL
							, Uri.parse("tel:" + service_call.getText().toString()));
					if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						startActivity(intent);
						// callDialog is already set here, because within this class callService is
						// reached only from the dialog's button or the permission result, and both
						// follow a service_call click.
						callDialog.dismiss();

					}
					break;
				default:
					ToastUtils.show(getActivity(), "您的手机没有安装SIM卡");
					break;
			}
			
		}
	}
}
