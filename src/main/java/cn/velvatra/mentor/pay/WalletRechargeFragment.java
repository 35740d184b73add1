/*
 * Collects a top-up amount. When it parses to a positive number, the fragment opens
 * WalletPayFragment in a ContainerActivity with that amount and finishes the current screen. Any
 * other input keeps the user here with a snackbar.
 */
package cn.velvatra.mentor.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.SnackbarHelper;
import cn.velvatra.taonao.R;

import youmi.ContainerActivity;

public class WalletRechargeFragment extends BaseFragment {

    @Bind(R.id.recharge_et_input)
    EditText rechargeInput;
    @Bind(R.id.recharge_tv_submit)
    TextView rechargeSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_recharge;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("充值");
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

    @OnClick(R.id.recharge_tv_submit)
    public void onClick() {
        // An empty field is rejected before parsing; text that is not a number, such as ".", makes
        // parseAmount treat it as zero, and zero or negative amounts get the same tip as empty input.
        if (!"".equals(rechargeInput.getText().toString()) && parseAmount(rechargeInput.getText().toString()) > 0) {
            KeyboardUtils.hideKeyboard(getActivity());
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            intent.putExtra("key.fragmentClass",
                    WalletPayFragment.class);
            // The text is trimmed before it is sent, while the check above runs on the untrimmed
            // text. Float.valueOf ignores surrounding spaces, so " 50 " passes the check and
            // arrives as "50".
            intent.putExtra(WalletPayFragment.EXTRA_PAY_MONEY, rechargeInput.getText().toString().trim());
            startActivity(intent);
            // Because this screen finishes, going back from the pay screen does not return to this
            // input.
            getActivity().finish();
        } else {
            SnackbarHelper.showSnackbar(rechargeInput, "充值金额不能为空");
        }
    }

    /**
     * Returns the float value of text, or 0 when it cannot be parsed: "12.5" gives 12.5 and "abc"
     * gives 0. The caller treats 0 as invalid.
     */
    private float parseAmount(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
