/*
 * Binds a WalletRechargeFragment's amount input and submit view from an inflated layout, and sends
 * submit clicks to target.onClick. The submit view is looked up once and serves as both the field
 * and the click source. A missing id makes bind fail, and unbind clears both fields.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletRechargeFragment$$ViewBinder<T extends WalletRechargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recharge_et_input, "field 'rechargeInput'");
        target.rechargeInput = finder.castView(view, R.id.recharge_et_input, "field 'rechargeInput'");
        view = finder.findRequiredView(source, R.id.recharge_tv_submit, "field 'rechargeSubmit' and method 'onClick'");
        target.rechargeSubmit = finder.castView(view, R.id.recharge_tv_submit, "field 'rechargeSubmit'");
        // Debouncing drops a second tap that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.rechargeInput = null;
        target.rechargeSubmit = null;
    }
}
