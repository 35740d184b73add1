/*
 * Wires ExpertWalletBindBankFragment to its layout for ButterKnife. bind looks up each id in
 * source, fails through findRequiredView if it is missing, casts the view to the field type and
 * stores it on the target. Clicks on four views all go to the target's single onClick, which tells
 * them apart by view id. unbind only clears the six view fields; the click listeners stay on the
 * views.
 */
package cn.velvatra.taonao.modules.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ExpertWalletBindBankFragment$$ViewBinder<T extends ExpertWalletBindBankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field or method that needs the view and is used only in the error
    // raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
    target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
    view = finder.findRequiredView(source, R.id.bank, "field 'bankView'");
    target.bankView = finder.castView(view, R.id.bank, "field 'bankView'");
    view = finder.findRequiredView(source, R.id.city, "field 'cityView'");
    target.cityView = finder.castView(view, R.id.city, "field 'cityView'");
    // service_call is both stored as a field and used as a click source, so a single lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.service_call, "field 'service_call' and method 'onClick'");
    target.service_call = finder.castView(view, R.id.service_call, "field 'service_call'");
    // ButterKnife's debouncing listener drops clicks that arrive right after one has already been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_submit, "field 'bindSubmit' and method 'onClick'");
    target.bindSubmit = finder.castView(view, R.id.bind_submit, "field 'bindSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are click targets only, so no field is assigned and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.card_bank_go, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_city_go, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding destroyed views after its view hierarchy
    // goes away.
    target.userName = null;
    target.bankNumber = null;
    target.bankView = null;
    target.cityView = null;
    target.service_call = null;
    target.bindSubmit = null;
  }
}
