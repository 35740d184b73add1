/*
 * Binds the change-meet fragment's views by resource id. The meet time and meet going frames and
 * the add new address text also get click listeners that call the fragment's onClick, while the
 * address list and the time value text are only assigned. findRequiredView throws if an id is
 * missing from the layout, and castView casts the view to the field's type.
 */
package cn.velvatra.taonao.modules.im.modifymeetaddr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import youmi.views.AtMostListView;

public class ServiceOrderChangeMeetFragment$$ViewBinder<T extends ServiceOrderChangeMeetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both stored in the field and given the listener; DebouncingOnClickListener
    // ignores repeat clicks that arrive before the first one has been handled.
    view = (View) finder.findRequiredView(source, R.id.meet_time, "field 'meetTime' and method 'onClick'");
    target.meetTime = (FrameLayout) finder.castView(view, R.id.meet_time, "field 'meetTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.listView = (AtMostListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.add_new_address, "field 'addNewAddress' and method 'onClick'");
    target.addNewAddress = (TextView) finder.castView(view, R.id.add_new_address, "field 'addNewAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.meet_going, "field 'meetGoing' and method 'onClick'");
    target.meetGoing = (FrameLayout) finder.castView(view, R.id.meet_going, "field 'meetGoing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.meetTimeValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.meet_time_value, "field 'meetTimeValue'"), R.id.meet_time_value, "field 'meetTimeValue'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.meetTime = null;
    target.listView = null;
    target.addNewAddress = null;
    target.meetGoing = null;
    target.meetTimeValue = null;
  }
}
