/*
 * Wires an AddAddressFragment's view fields and click handlers to the views found under a source,
 * and clears those fields again on unbind. bind looks up each id, casts it into the matching
 * field, and attaches debouncing listeners that forward clicks to target.onClick. unbind nulls
 * only the three fields, so the click listeners stay attached to the views.
 */
package cn.velvatra.mentor.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class AddAddressFragment$$ViewBinder<T extends AddAddressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView gets a description string that is used in the error raised when the id is
   * missing from the layout, so every bound view must exist in the inflated hierarchy.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_city, "field 'addressCity'");
    target.addressCity = finder.castView(view, R.id.address_city, "field 'addressCity'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'addressDetail'");
    target.addressDetail = finder.castView(view, R.id.address_detail, "field 'addressDetail'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The area row and the submit button share target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.address_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_new_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.addressCity = null;
    target.addressDetail = null;
    target.scrollView = null;
  }
}
