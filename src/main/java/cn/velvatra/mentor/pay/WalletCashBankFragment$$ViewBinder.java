/*
 * Generated ButterKnife binder for WalletCashBankFragment: bind fills the four view fields. The
 * submit view and the service phone view both get debounced listeners that pass the clicked view
 * to the fragment's onClick, which tells them apart by id. unbind clears all four fields, after
 * which the fragment must not read them.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletCashBankFragment$$ViewBinder<T extends cn.velvatra.mentor.pay.WalletCashBankFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
        target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
        view = finder.findRequiredView(source, R.id.cash_money, "field 'cashMoney'");
        target.cashMoney = finder.castView(view, R.id.cash_money, "field 'cashMoney'");
        // The same view object is both stored in cashSubmit and given the listener, because
        // findRequiredView is called once for both uses.
        view = finder.findRequiredView(source, R.id.cash_submit, "field 'cashSubmit' and method 'onClick'");
        target.cashSubmit = finder.castView(view, R.id.cash_submit, "field 'cashSubmit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // service_call is both displayed text and a click target. Its text is later read as the
        // number to dial.
        view = finder.findRequiredView(source, R.id.service_call, "field 'service_call' and method 'onClick'");
        target.service_call = finder.castView(view, R.id.service_call, "field 'service_call'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.bankNumber = null;
        target.cashMoney = null;
        target.cashSubmit = null;
        target.service_call = null;
    }
}
