/*
 * Fills the eight view fields of a MentorListAdapter.ViewHolder from the row view given as source,
 * and clears them again. ButterKnife.bind on such a holder lands in bind here. Each field is set
 * by a lookup of its id followed by a cast to the field's declared type.
 */
package cn.velvatra.mentor.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.velvatra.taonao.R;

/**
 * Binds each holder field to the view with the matching id under source. The title id comes from
 * cn.velvatra.pay.R, not this app's R.
 */
public class MentorListAdapter$ViewHolder$$ViewBinder<T extends MentorListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not under source. A
    // row layout that lacks any of these ids therefore breaks at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.mentor_image, "field 'mentorImage'");
    // castView casts to the type of the field being assigned, so mentorImage receives an ImageView
    // and the text fields receive TextViews.
    target.mentorImage = finder.castView(view, R.id.mentor_image, "field 'mentorImage'");
    view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.meet_number, "field 'meetNumber'");
    target.meetNumber = finder.castView(view, R.id.meet_number, "field 'meetNumber'");
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.title, "field 'title'");
    target.title = finder.castView(view, cn.velvatra.pay.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the holder's references to the row's views.
    target.mentorImage = null;
    target.flag = null;
    target.city = null;
    target.meetNumber = null;
    target.title = null;
    target.name = null;
    target.price = null;
    target.serviceType = null;
  }
}
