/*
 * Wires MeetMentorFargment's six view fields to views in its layout, and clears them again. bind
 * looks up each id in source through the finder, which requires the view to be present, and casts
 * it to the field's declared type. unbind sets every field back to null, so the fragment holds no
 * views after its view is destroyed.
 */
package cn.velvatra.mentor.ui.meet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import youmi.views.calendar.CalendarCard;

public class MeetMentorFargment$$ViewBinder<T extends MeetMentorFargment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, so a missing view or a view of
   * the wrong type is reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.people_number, "field 'peopleNumber'");
    target.peopleNumber = finder.castView(view, R.id.people_number, "field 'peopleNumber'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // This id comes from cn.velvatra.pay.R rather than the app's R class, so the view must be
    // found under that module's time id.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.time, "field 'time'");
    target.time = finder.castView(view, cn.velvatra.pay.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.calendar_time, "field 'calendarTime'");
    target.calendarTime = finder.castView(view, R.id.calendar_time, "field 'calendarTime'");
  }

  @Override public void unbind(T target) {
    target.peopleNumber = null;
    target.price = null;
    target.time = null;
    target.addressContainer = null;
    target.message = null;
    target.calendarTime = null;
  }
}
