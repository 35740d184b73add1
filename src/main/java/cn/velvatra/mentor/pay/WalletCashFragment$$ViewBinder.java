/*
 * Wires the withdrawal form's views into WalletCashFragment. bind looks up the amount input, the
 * text that shows the limit and the submit button, then casts each one into its package-visible
 * field. Debounced submit clicks are sent to the target's onClick. unbind nulls the same three
 * fields, so the fragment holds no view once its view is gone.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletCashFragment$$ViewBinder<T extends WalletCashFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cash_money, "field 'cashMoneyEditView'");
    target.cashMoneyEditView = finder.castView(view, R.id.cash_money, "field 'cashMoneyEditView'");
    view = finder.findRequiredView(source, R.id.cash_conent, "field 'cashConent'");
    target.cashConent = finder.castView(view, R.id.cash_conent, "field 'cashConent'");
    // One lookup serves both the field and the listener, so the listener below is attached to that
    // same submit view.
    view = finder.findRequiredView(source, R.id.cash_submit, "field 'cashSubmit' and method 'onClick'");
    target.cashSubmit = finder.castView(view, R.id.cash_submit, "field 'cashSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cashMoneyEditView = null;
    target.cashConent = null;
    target.cashSubmit = null;
  }
}
