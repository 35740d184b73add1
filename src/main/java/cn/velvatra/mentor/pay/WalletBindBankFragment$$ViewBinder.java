/*
 * Generated ButterKnife binder for WalletBindBankFragment: bind looks up each view in the source
 * by id, casts it into the matching fragment field, and attaches debounced click listeners that
 * forward to the fragment's onClick. unbind later clears those fields. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two methods, so bind must run before the fragment
 * reads any bound field.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletBindBankFragment$$ViewBinder<T extends cn.velvatra.mentor.pay.WalletBindBankFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every id looked up here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.card_id_number, "field 'cardIdNumber'");
        target.cardIdNumber = finder.castView(view, R.id.card_id_number, "field 'cardIdNumber'");
        view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
        target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
        view = finder.findRequiredView(source, R.id.bind_submit, "field 'bindSubmit' and method 'onClick'");
        target.bindSubmit = finder.castView(view, R.id.bind_submit, "field 'bindSubmit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // The help view is wired for clicks only and kept in no field, which is why unbind does
        // not touch it.
        view = finder.findRequiredView(source, R.id.bind_help, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.userName = null;
        target.cardIdNumber = null;
        target.bankNumber = null;
        target.bindSubmit = null;
    }
}
