/*
 * Connects ServiceOrderAgreeMeetFragment to its layout. bind looks up six views in the source by
 * id and casts them into the fragment's fields. It gives the time, add-address and confirm views a
 * debounced click handler that forwards to the fragment's single onClick, which then branches on
 * the view id. unbind clears the same six fields.
 */
package cn.velvatra.mentor.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ServiceOrderAgreeMeetFragment$$ViewBinder<T extends ServiceOrderAgreeMeetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail with the quoted field description if the layout lacks
    // this id, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.meet_time, "field 'meetTime' and method 'onClick'");
    target.meetTime = finder.castView(view, R.id.meet_time, "field 'meetTime'");
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from opening the
    // picker or starting a submission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.add_new_address, "field 'addNewAddress' and method 'onClick'");
    target.addNewAddress = finder.castView(view, R.id.add_new_address, "field 'addNewAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.meet_going, "field 'meetGoing' and method 'onClick'");
    target.meetGoing = finder.castView(view, R.id.meet_going, "field 'meetGoing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.meetTimeValue = finder.castView(finder.findRequiredView(source, R.id.meet_time_value, "field 'meetTimeValue'"), R.id.meet_time_value, "field 'meetTimeValue'");
    target.meet_place_layout = finder.findRequiredView(source, R.id.meet_place_layout, "field 'meet_place_layout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.meetTime = null;
    target.listView = null;
    target.addNewAddress = null;
    target.meetGoing = null;
    target.meetTimeValue = null;
    target.meet_place_layout = null;
  }
}
