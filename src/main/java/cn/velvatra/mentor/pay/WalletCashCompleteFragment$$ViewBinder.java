/*
 * Connects the withdrawal-complete layout to WalletCashCompleteFragment. bind finds the required
 * submit view in the inflated source and sends its debounced clicks to the target's onClick.
 * unbind has nothing to clear because no view is kept in a field.
 */
package cn.velvatra.mentor.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class WalletCashCompleteFragment$$ViewBinder<T extends WalletCashCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
