/*
 * Shows the page that follows a successful withdrawal request. onCreateView inflates the layout,
 * has ButterKnife wire the submit button and sets the toolbar title. Pressing submit finishes the
 * hosting activity.
 */
package cn.velvatra.mentor.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.PageFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

/**
 *提现完成fragment
 */
public class WalletCashCompleteFragment extends PageFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mentor_wallet_cash_complete, container, false);
        ButterKnife.bind(this, contentView);
        setToolbarTitle("完成提现");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView, so a recreated view is bound again there.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        getActivity().finish();
    }
}
