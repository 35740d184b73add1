/*
 * Shows the result of a withdrawal, using the bank card number and amount read from the hosting
 * activity's intent. On submit it opens the transaction list in a new ContainerActivity and
 * finishes itself. WalletCashBankFragment starts this page with extras under the same two key
 * strings.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.PageFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

import youmi.ContainerActivity;

public class WalletCashBankCompleteFragment extends PageFragment {
	@Bind(R.id.bank_number) TextView bankNumber;
	@Bind(R.id.cash_money) TextView cashMoney;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mentor_wallet_cash_bank_complete, container, false);
		ButterKnife.bind(this,view);
		setToolbarTitle("提现详情");
		// The amount string is shown unparsed between the currency sign and the yuan unit, so
		// "150" appears as ￥150元.
		cashMoney.setText("￥" + getActivity().getIntent().getStringExtra(cashMoneyKey) + "元");
		bankNumber.setText(getActivity().getIntent().getStringExtra(bankNumberKey));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	public static final String cashMoneyKey = "key.cash_money";
	public static final String bankNumberKey = "key_bank_number";
	@OnClick(R.id.submit)
	public void onClick(){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		// The fragment to show is passed as a class under key.fragmentClass, the same way
		// WalletCashBankFragment opens this page.
		intent.putExtra("key.fragmentClass", WalletTransactionListFramgment.class);
		startActivity(intent);
		getActivity().finish();
	}
}
