/*
 * Wires the wallet page's views into WalletFragment. bind looks up three TextViews for the amounts
 * and four FrameLayouts used as buttons, and stores each one in its package-visible field. Each of
 * the four buttons gets a debounced listener that passes the clicked view to the target's
 * onClick(View), which tells the buttons apart by id. unbind nulls all seven fields.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletFragment$$ViewBinder<T extends WalletFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.cash_balance, "field 'cashBalance'");
    target.cashBalance = finder.castView(view, R.id.cash_balance, "field 'cashBalance'");
    view = finder.findRequiredView(source, R.id.income_ing, "field 'incomeIng'");
    target.incomeIng = finder.castView(view, R.id.income_ing, "field 'incomeIng'");
    // From here on, each block uses its one looked-up view for both the field and the listener, so
    // the view handed to onClick carries that block's id.
    view = finder.findRequiredView(source, R.id.transaction_list, "field 'transactionList' and method 'onClick'");
    target.transactionList = finder.castView(view, R.id.transaction_list, "field 'transactionList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cash, "field 'cash' and method 'onClick'");
    target.cash = finder.castView(view, R.id.cash, "field 'cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bank, "field 'bank' and method 'onClick'");
    target.bank = finder.castView(view, R.id.bank, "field 'bank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Runs through ButterKnife.unbind from the fragment's onDestroyView. After it, balance is null,
   * and walletCallback checks exactly that before writing to any view.
   */
  @Override
  public void unbind(T target) {
    target.balance = null;
    target.cashBalance = null;
    target.incomeIng = null;
    target.transactionList = null;
    target.cash = null;
    target.recharge = null;
    target.bank = null;
  }
}
