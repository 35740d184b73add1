/*
 * Connects each view in an order row's layout to its field on an OrderListAdapter.ViewHolder and
 * routes that row's button clicks to the holder's single onClick. bind looks up every required
 * view by id from the source, casts it to the field's type and stores it. For nine of the views it
 * also attaches a debounced click listener. unbind later sets the same 21 fields back to null. The
 * holder's constructor calls ButterKnife.bind(this, itemView), which runs bind once per created
 * holder.
 */
package cn.velvatra.mentor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import youmi.views.AutoScaleTextView;

/**
 * Typed on the concrete ViewHolder so that bind and unbind can write its package-visible fields
 * directly, without reflection.
 */
public class OrderListAdapter$ViewHolder$$ViewBinder<T extends cn.velvatra.mentor.adapters.OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in a fixed order that follows the field list. Each view is written to its field before
   * any listener on it is attached. A failed lookup stops binding at that view, so fields after it
   * stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error containing the quoted description when the layout has
    // no view with this id. castView fails the same way when the view does not match the field's
    // type.
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.order_state_name, "field 'orderStateName'");
    target.orderStateName = finder.castView(view, R.id.order_state_name, "field 'orderStateName'");
    // The image id is taken from the R class of the cn.velvatra.pay package, not the app's own R.
    // The same constant must also be used by the field's @Bind annotation and by the layout.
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
    // The description names both the field and the method. This view also receives a click
    // listener, so the error message covers both uses.
    view = finder.findRequiredView(source, R.id.order_comment, "field 'orderComment' and method 'onClick'");
    target.orderComment = finder.castView(view, R.id.order_comment, "field 'orderComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
      // the main thread. A quick double tap therefore reaches onClick once.
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself. onClick tells the buttons apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_comment_show, "field 'orderCommentShow' and method 'onClick'");
    target.orderCommentShow = finder.castView(view, R.id.order_comment_show, "field 'orderCommentShow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'orderCancel' and method 'onClick'");
    target.orderCancel = finder.castView(view, R.id.order_cancel, "field 'orderCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_cancel_reason, "field 'orderCancelReason' and method 'onClick'");
    target.orderCancelReason = finder.castView(view, R.id.order_cancel_reason, "field 'orderCancelReason'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
    target.orderPay = finder.castView(view, R.id.order_pay, "field 'orderPay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderPayStatus only displays text, so unlike the buttons around it no listener is attached.
    view = finder.findRequiredView(source, R.id.order_pay_status, "field 'orderPayStatus'");
    target.orderPayStatus = finder.castView(view, R.id.order_pay_status, "field 'orderPayStatus'");
    view = finder.findRequiredView(source, R.id.order_agree_meet, "field 'orderAgreeMeet' and method 'onClick'");
    target.orderAgreeMeet = finder.castView(view, R.id.order_agree_meet, "field 'orderAgreeMeet'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_agree_complete, "field 'orderAgreeComplete' and method 'onClick'");
    target.orderAgreeComplete = finder.castView(view, R.id.order_agree_complete, "field 'orderAgreeComplete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // order_answer_status gets no listener. The holder only reads a tag from it, in agreeMeet.
    view = finder.findRequiredView(source, R.id.order_answer_status, "field 'order_answer_status'");
    target.order_answer_status = finder.castView(view, R.id.order_answer_status, "field 'order_answer_status'");
    view = finder.findRequiredView(source, R.id.order_comment_remind, "field 'orderCommentRemind' and method 'onClick'");
    target.orderCommentRemind = finder.castView(view, R.id.order_comment_remind, "field 'orderCommentRemind'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same 21 fields that bind filled, so the holder stops referencing the row's views.
   * Listeners already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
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
    target.orderAgreeMeet = null;
    target.orderAgreeComplete = null;
    target.order_answer_status = null;
    target.orderCommentRemind = null;
  }
}
