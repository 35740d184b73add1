/*
 * Fills the sixteen view fields of a buy-order row holder from a layout and clears them again.
 * bind looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. The action button also gets a click listener that forwards to the
 * holder's onClick. unbind sets the same sixteen fields back to null.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * Generic over the holder type, so castView can take each field's type from the field it is
 * assigned to.
 */
public class BuyOrderListAdapter$ViewHolder$$ViewBinder<T extends BuyOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from the source, so every id here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'serviceTitle'");
    target.serviceTitle = finder.castView(view, R.id.service_title, "field 'serviceTitle'");
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = finder.castView(view, R.id.expert_name, "field 'expertName'");
    view = finder.findRequiredView(source, R.id.expert_title, "field 'expertTitle'");
    target.expertTitle = finder.castView(view, R.id.expert_title, "field 'expertTitle'");
    view = finder.findRequiredView(source, R.id.service_type_text, "field 'serviceTypeText'");
    target.serviceTypeText = finder.castView(view, R.id.service_type_text, "field 'serviceTypeText'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.meet_place_text, "field 'meetPlaceText'");
    target.meetPlaceText = finder.castView(view, R.id.meet_place_text, "field 'meetPlaceText'");
    view = finder.findRequiredView(source, R.id.meet_place, "field 'meetPlace'");
    target.meetPlace = finder.castView(view, R.id.meet_place, "field 'meetPlace'");
    view = finder.findRequiredView(source, R.id.meet_time_text, "field 'meetTimeText'");
    target.meetTimeText = finder.castView(view, R.id.meet_time_text, "field 'meetTimeText'");
    view = finder.findRequiredView(source, R.id.meet_time, "field 'meetTime'");
    target.meetTime = finder.castView(view, R.id.meet_time, "field 'meetTime'");
    view = finder.findRequiredView(source, R.id.comunication_time_text, "field 'comunicationTimeText'");
    target.comunicationTimeText = finder.castView(view, R.id.comunication_time_text, "field 'comunicationTimeText'");
    view = finder.findRequiredView(source, R.id.comunication_time, "field 'comunicationTime'");
    target.comunicationTime = finder.castView(view, R.id.comunication_time, "field 'comunicationTime'");
    view = finder.findRequiredView(source, R.id.payment_text, "field 'paymentText'");
    target.paymentText = finder.castView(view, R.id.payment_text, "field 'paymentText'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    // The description names both the field and the method because this one view serves both
    // bindings. The looked-up view is reused below to attach the listener.
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClick'");
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'");
    // The debouncing listener drops further clicks until the main thread has moved past the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the holder's references are cleared; the listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.expertImage = null;
    target.serviceTitle = null;
    target.expertName = null;
    target.expertTitle = null;
    target.serviceTypeText = null;
    target.serviceType = null;
    target.meetPlaceText = null;
    target.meetPlace = null;
    target.meetTimeText = null;
    target.meetTime = null;
    target.comunicationTimeText = null;
    target.comunicationTime = null;
    target.paymentText = null;
    target.payment = null;
    target.status = null;
    target.actionButton = null;
  }
}
