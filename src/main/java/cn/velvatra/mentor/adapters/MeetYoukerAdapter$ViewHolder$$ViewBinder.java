/*
 * Wires the meet order row to MeetYoukerAdapter.ViewHolder. bind finds each id in the row and
 * casts it into the named field. For the six action buttons it also installs a click listener that
 * forwards to the holder's single onClick method, where the view id picks the action. unbind
 * clears all seventeen fields so the holder no longer refers to the row's views.
 */
package cn.velvatra.mentor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import youmi.views.AutoScaleTextView;

// Generated code from Butter Knife. Do not modify!
public class MeetYoukerAdapter$ViewHolder$$ViewBinder<T extends MeetYoukerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the bind fail with a
   * message naming the quoted field, so the row layout must contain all seventeen ids with
   * compatible view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.order_state_name, "field 'orderStateName'");
    target.orderStateName = finder.castView(view, R.id.order_state_name, "field 'orderStateName'");
    // This id comes from the cn.velvatra.pay R class rather than this app's R class. It still has to
    // exist in the row layout.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.image, "field 'image'");
    target.image = finder.castView(view, cn.velvatra.pay.R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.meet_name, "field 'meetName'");
    target.meetName = finder.castView(view, R.id.meet_name, "field 'meetName'");
    view = finder.findRequiredView(source, R.id.meet_time, "field 'meetTime'");
    target.meetTime = finder.castView(view, R.id.meet_time, "field 'meetTime'");
    view = finder.findRequiredView(source, R.id.meet_type, "field 'meetType'");
    target.meetType = finder.castView(view, R.id.meet_type, "field 'meetType'");
    view = finder.findRequiredView(source, R.id.meet_address, "field 'meetAddress'");
    target.meetAddress = finder.castView(view, R.id.meet_address, "field 'meetAddress'");
    view = finder.findRequiredView(source, R.id.meet_type_online_more, "field 'meet_type_online_more'");
    target.meet_type_online_more = finder.castView(view, R.id.meet_type_online_more, "field 'meet_type_online_more'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // The description names both the field and onClick because this one view serves both, and the
    // same view reference gets the listener right after the cast.
    view = finder.findRequiredView(source, R.id.order_comment, "field 'orderComment' and method 'onClick'");
    target.orderComment = finder.castView(view, R.id.order_comment, "field 'orderComment'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its next posted
    // task, and it does so across all such listeners, so a fast double tap reaches onClick only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Every button's doClick passes the tapped view, so onClick must branch on v.getId() to
          // tell the buttons apart.
          target.onClick(
            v
          );
        }
      });
    // The shown-comment button is wired to onClick like the others; whether it can be tapped
    // depends on the visibility bindMeet gives it.
    view = finder.findRequiredView(source, R.id.order_comment_show, "field 'orderCommentShow' and method 'onClick'");
    target.orderCommentShow = finder.castView(view, R.id.order_comment_show, "field 'orderCommentShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'orderCancel' and method 'onClick'");
    target.orderCancel = finder.castView(view, R.id.order_cancel, "field 'orderCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.order_cancel_reason, "field 'orderCancelReason' and method 'onClick'");
    target.orderCancelReason = finder.castView(view, R.id.order_cancel_reason, "field 'orderCancelReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
    target.orderPay = finder.castView(view, R.id.order_pay, "field 'orderPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    // The pay status text view is bound without a click listener; only its field is filled.
    view = finder.findRequiredView(source, R.id.order_pay_status, "field 'orderPayStatus'");
    target.orderPayStatus = finder.castView(view, R.id.order_pay_status, "field 'orderPayStatus'");
  }

  /**
   * Nulls exactly the fields that bind set, so after this call the holder drops its references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.orderId = null;
    target.orderStateName = null;
    target.image = null;
    target.productName = null;
    target.meetName = null;
    target.meetTime = null;
    target.meetType = null;
    target.meetAddress = null;
    target.meet_type_online_more = null;
    target.price = null;
    target.orderComment = null;
    target.orderCommentShow = null;
    target.callPhone = null;
    target.orderCancel = null;
    target.orderCancelReason = null;
    target.orderPay = null;
    target.orderPayStatus = null;
  }
}
