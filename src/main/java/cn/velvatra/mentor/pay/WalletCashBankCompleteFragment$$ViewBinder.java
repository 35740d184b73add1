/*
 * Generated ButterKnife binder for WalletCashBankCompleteFragment: bind fills the two text fields
 * and wires the submit view to the fragment's no-argument onClick through a debounced listener,
 * and unbind clears the fields.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletCashBankCompleteFragment$$ViewBinder<T extends cn.velvatra.mentor.pay.WalletCashBankCompleteFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
        target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
        view = finder.findRequiredView(source, R.id.cash_money, "field 'cashMoney'");
        target.cashMoney = finder.castView(view, R.id.cash_money, "field 'cashMoney'");
        view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        // The fragment's onClick takes no view, so the listener drops the clicked
                        // view and calls it bare.
                        target.onClick();
                    }
                });
    }

    /**
     * Only the two fields are cleared; the submit listener stays on the view.
     */
    @Override public void unbind(T target) {
        target.bankNumber = null;
        target.cashMoney = null;
    }
}
