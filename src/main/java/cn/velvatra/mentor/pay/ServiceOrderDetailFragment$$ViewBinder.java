/*
 * Connects a ServiceOrderDetailFragment to the views of its layout and later lets go of them. bind
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on the target. Six of the views (callPhone, orderPay, cancel, cancelReason, orderCommentShow,
 * orderComment) also get a debouncing click listener that forwards to target.onClick. unbind nulls
 * every field that bind set. The fragment triggers these through ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.taonao.R;

/**
 * T is bounded by the fragment type, so the assignments below can write its package-private fields
 * directly; this only compiles while the binder stays in the fragment's package.
 */
public class ServiceOrderDetailFragment$$ViewBinder<T extends ServiceOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with the given description when an id is absent from source, so every
	 * id listed here must exist in the layout the fragment inflates.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
		target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
		view = finder.findRequiredView(source, R.id.order_state_name, "field 'orderStateName'");
		target.orderStateName = finder.castView(view, R.id.order_state_name, "field 'orderStateName'");
		// This id comes from the cn.velvatra.pay R class instead of the app's R like the others,
		// but it must still resolve to a view inside the same root.
		view = finder.findRequiredView(source, cn.velvatra.pay.R.id.image, "field 'image'");
		target.image = finder.castView(view, cn.velvatra.pay.R.id.image, "field 'image'");
		view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
		target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
		view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
		target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
		view = finder.findRequiredView(source, R.id.spec_name, "field 'specName'");
		target.specName = finder.castView(view, R.id.spec_name, "field 'specName'");
		view = finder.findRequiredView(source, R.id.meet_time, "field 'meetTime'");
		target.meetTime = finder.castView(view, R.id.meet_time, "field 'meetTime'");
		view = finder.findRequiredView(source, R.id.meet_address, "field 'meetAddress'");
		target.meetAddress = finder.castView(view, R.id.meet_address, "field 'meetAddress'");
		view = finder.findRequiredView(source, R.id.u_image, "field 'uImage'");
		target.uImage = finder.castView(view, R.id.u_image, "field 'uImage'");
		view = finder.findRequiredView(source, R.id.u_name, "field 'uName'");
		target.uName = finder.castView(view, R.id.u_name, "field 'uName'");
		view = finder.findRequiredView(source, R.id.u_title, "field 'uTitle'");
		target.uTitle = finder.castView(view, R.id.u_title, "field 'uTitle'");
		// The description names both the field and the click method, so an error for a missing
		// view reports both bindings that depend on it.
		view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
		target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
		// DebouncingOnClickListener ignores clicks until the previous one has been dispatched, so
		// a rapid double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// message and messageTitle are display-only and get no listener.
		view = finder.findRequiredView(source, R.id.message, "field 'message'");
		target.message = finder.castView(view, R.id.message, "field 'message'");
		view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
		target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
		view = finder.findRequiredView(source, R.id.tutor_amt_yuan, "field 'tutorAmtYuan'");
		target.tutorAmtYuan = finder.castView(view, R.id.tutor_amt_yuan, "field 'tutorAmtYuan'");
		view = finder.findRequiredView(source, R.id.order_c_time, "field 'orderCTime'");
		target.orderCTime = finder.castView(view, R.id.order_c_time, "field 'orderCTime'");
		view = finder.findRequiredView(source, R.id.order_finish_time, "field 'orderFinishTime'");
		target.orderFinishTime = finder.castView(view, R.id.order_finish_time, "field 'orderFinishTime'");
		view = finder.findRequiredView(source, R.id.order_finish_meet_time, "field 'orderFinishMeetTime'");
		target.orderFinishMeetTime = finder.castView(view, R.id.order_finish_meet_time, "field 'orderFinishMeetTime'");
		view = finder.findRequiredView(source, R.id.order_close_time, "field 'orderCloseTime'");
		target.orderCloseTime = finder.castView(view, R.id.order_close_time, "field 'orderCloseTime'");
		view = finder.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
		target.orderPay = finder.castView(view, R.id.order_pay, "field 'orderPay'");
		// Every clickable view forwards to the same target.onClick, which tells the buttons apart
		// by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
		target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cancel_reason, "field 'cancelReason' and method 'onClick'");
		target.cancelReason = finder.castView(view, R.id.cancel_reason, "field 'cancelReason'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.order_comment_show, "field 'orderCommentShow' and method 'onClick'");
		target.orderCommentShow = finder.castView(view, R.id.order_comment_show, "field 'orderCommentShow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.order_comment, "field 'orderComment' and method 'onClick'");
		target.orderComment = finder.castView(view, R.id.order_comment, "field 'orderComment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// statusLayout holds the status-dependent action area that the fragment shows or hides per
		// order.
		view = finder.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
		target.statusLayout = finder.castView(view, R.id.status_layout, "field 'statusLayout'");
	}

	/**
	 * Only the fields are cleared; the listeners set in bind stay on the view objects. A response
	 * arriving after this sees orderId as null, and the fragment's detail callback checks for that
	 * before touching views.
	 */
	@Override public void unbind(T target) {
		target.orderId = null;
		target.orderStateName = null;
		target.image = null;
		target.productName = null;
		target.productPrice = null;
		target.specName = null;
		target.meetTime = null;
		target.meetAddress = null;
		target.uImage = null;
		target.uName = null;
		target.uTitle = null;
		target.callPhone = null;
		target.message = null;
		target.messageTitle = null;
		target.tutorAmtYuan = null;
		target.orderCTime = null;
		target.orderFinishTime = null;
		target.orderFinishMeetTime = null;
		target.orderCloseTime = null;
		target.orderPay = null;
		target.cancel = null;
		target.cancelReason = null;
		target.orderCommentShow = null;
		target.orderComment = null;
		target.statusLayout = null;
	}
}
