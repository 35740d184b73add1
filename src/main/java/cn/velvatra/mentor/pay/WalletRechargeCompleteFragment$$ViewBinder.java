/*
 * Wires a WalletRechargeCompleteFragment's two text views and its submit button from an inflated
 * layout. bind looks up each view by id and fails if one is missing. It stores the text views in
 * the target's fields and routes submit clicks to target.onClick; unbind clears only the two
 * fields.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletRechargeCompleteFragment$$ViewBinder<T extends WalletRechargeCompleteFragment> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recharge_name, "field 'rechargeName'");
        target.rechargeName = finder.castView(view, R.id.recharge_name, "field 'rechargeName'");
        view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney'");
        target.rechargeMoney = finder.castView(view, R.id.recharge_money, "field 'rechargeMoney'");
        view = finder.findRequiredView(source, R.id.recharge_submit, "method 'onClick'");
        // The debouncing listener drops a second click that arrives before the first is processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rechargeName = null;
        target.rechargeMoney = null;
    }
}
