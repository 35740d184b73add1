/*
 * Binds MeetSettingFragment's six view fields and routes taps on the submit view to the fragment's
 * onClick method. bind finds each required view by id and casts it to the field type. The submit
 * view gets both a field and a click listener. unbind nulls the six fields and does not remove the
 * listener from the view.
 */
package cn.velvatra.mentor.ui.meet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import youmi.views.calendar.CalendarCard;

public class MeetSettingFragment$$ViewBinder<T extends MeetSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.people_number, "field 'peopleNumber'");
    target.peopleNumber = finder.castView(view, R.id.people_number, "field 'peopleNumber'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.time, "field 'time'");
    target.time = finder.castView(view, cn.velvatra.pay.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.calendar_time, "field 'calendarTime'");
    target.calendarTime = finder.castView(view, R.id.calendar_time, "field 'calendarTime'");
    // The description names both the field and the method, so a missing submit view is reported
    // against both of them.
    view = finder.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onClick'");
    target.submitOrder = finder.castView(view, R.id.submit_order, "field 'submitOrder'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so rapid
    // repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is declared final in bind so that this anonymous listener can capture it.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.peopleNumber = null;
    target.price = null;
    target.time = null;
    target.addressContainer = null;
    target.calendarTime = null;
    target.submitOrder = null;
  }
}
