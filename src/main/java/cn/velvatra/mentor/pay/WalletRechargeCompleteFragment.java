/*
 * Shows the result of a successful wallet top-up: the payment channel name and the amount, both
 * read from the host activity's intent. Its submit button closes the activity.
 */
package cn.velvatra.mentor.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

public class WalletRechargeCompleteFragment extends BaseFragment {

    @Bind(R.id.recharge_name)
    TextView rechargeName;
    @Bind(R.id.recharge_money)
    TextView rechargeMoney;

    /**
     * WalletPayFragment puts the paid amount and the channel name under these keys.
     */
    public static final String EXTRA_RECHARGE_MONEY = "key.recharge_money";
    public static final String EXTRA_RECHARGE_TYPE = "key.recharge_type";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_wallet_recharge_complete;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("完成充值");
        // If no channel name was stored, the extra is null and setText shows an empty field.
        rechargeName.setText(getActivity().getIntent().getStringExtra(EXTRA_RECHARGE_TYPE));
        // Shown with two decimals, so "50" shows as "50.00" and "12.5" as "12.50".
        rechargeMoney.setText(String.format("%.2f", Float.valueOf(getActivity().getIntent().getStringExtra(EXTRA_RECHARGE_MONEY))));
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

    /**
     * Submit only finishes the activity. The recharge and pay screens finished before this page
     * opened, so the user returns to whatever came before them.
     */
    @OnClick(R.id.recharge_submit)
    public void onClick() {
        getActivity().finish();
    }
}
