/*
 * Connects the order-detail fragment's layout to its fields. bind looks up each view by resource
 * id in the given source, casts it to the field's declared type and stores it on the target. Seven
 * of those views also get a click listener that forwards to the target's single onClick. unbind
 * nulls the same 27 fields again. bind must run after the layout exists and before any field is
 * read, and the fragment's detail callback tests productPrice for null to tell whether the views
 * are still bound.
 */
package cn.velvatra.mentor.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ServiceOrderDetailTutorFragment$$ViewBinder<T extends cn.velvatra.mentor.pay.ServiceOrderDetailTutorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each pair of lines finds a view and then casts
    // it, so the view found just before is the one that the cast and any listener apply to.
    View view;
    // findRequiredView throws an exception that includes this description when the id is absent
    // from source, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.product_price, "field 'productPrice'");
    // castView casts to the field's declared type, here TextView. A layout view of another type
    // makes it throw an exception that names this field.
    target.productPrice = finder.castView(view, cn.velvatra.taonao.R.id.product_price, "field 'productPrice'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, cn.velvatra.taonao.R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_state_name, "field 'orderStateName'");
    target.orderStateName = finder.castView(view, cn.velvatra.taonao.R.id.order_state_name, "field 'orderStateName'");
    // image is looked up under the id from the cn.velvatra.pay R class, while every other id comes
    // from cn.velvatra.taonao.R. The fragment's @Bind on image uses the same pay id, so the two
    // must stay in step.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.image, "field 'image'");
    target.image = finder.castView(view, cn.velvatra.pay.R.id.image, "field 'image'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, cn.velvatra.taonao.R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.spec_name, "field 'specName'");
    target.specName = finder.castView(view, cn.velvatra.taonao.R.id.spec_name, "field 'specName'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_time, "field 'meetTime'");
    target.meetTime = finder.castView(view, cn.velvatra.taonao.R.id.meet_time, "field 'meetTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_address, "field 'meetAddress'");
    target.meetAddress = finder.castView(view, cn.velvatra.taonao.R.id.meet_address, "field 'meetAddress'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.u_image, "field 'uImage'");
    target.uImage = finder.castView(view, cn.velvatra.taonao.R.id.u_image, "field 'uImage'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.u_name, "field 'uName'");
    target.uName = finder.castView(view, cn.velvatra.taonao.R.id.u_name, "field 'uName'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.u_title, "field 'uTitle'");
    target.uTitle = finder.castView(view, cn.velvatra.taonao.R.id.u_title, "field 'uTitle'");
    // The description names both the field and onClick because this view serves both. The listener
    // below is attached to the same view object that was just cast into callPhone.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.call_phone, "field 'callPhone' and method 'onClick'");
    target.callPhone = finder.castView(view, cn.velvatra.taonao.R.id.call_phone, "field 'callPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // DebouncingOnClickListener drops further debounced clicks until the first has been
        // handled on the main thread, so a quick double tap reaches onClick once. The clicked view
        // is passed through so that onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.message, "field 'message'");
    target.message = finder.castView(view, cn.velvatra.taonao.R.id.message, "field 'message'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.youmi_amt_yuan, "field 'youmiAmtYuan'");
    target.youmiAmtYuan = finder.castView(view, cn.velvatra.taonao.R.id.youmi_amt_yuan, "field 'youmiAmtYuan'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.reward_amt_yuan, "field 'rewardAmtYuan'");
    target.rewardAmtYuan = finder.castView(view, cn.velvatra.taonao.R.id.reward_amt_yuan, "field 'rewardAmtYuan'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.tutor_amt_yuan, "field 'tutorAmtYuan'");
    target.tutorAmtYuan = finder.castView(view, cn.velvatra.taonao.R.id.tutor_amt_yuan, "field 'tutorAmtYuan'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_c_time, "field 'orderCTime'");
    target.orderCTime = finder.castView(view, cn.velvatra.taonao.R.id.order_c_time, "field 'orderCTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_finish_time, "field 'orderFinishTime'");
    target.orderFinishTime = finder.castView(view, cn.velvatra.taonao.R.id.order_finish_time, "field 'orderFinishTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_finish_meet_time, "field 'orderFinishMeetTime'");
    target.orderFinishMeetTime = finder.castView(view, cn.velvatra.taonao.R.id.order_finish_meet_time, "field 'orderFinishMeetTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_close_time, "field 'orderCloseTime'");
    target.orderCloseTime = finder.castView(view, cn.velvatra.taonao.R.id.order_close_time, "field 'orderCloseTime'");
    // agreeMeet, agreeComplete, cancel, orderCommentShow and orderCommentRemind each get an
    // identical forwarding listener. Which action runs is decided only by the view id inside the
    // target's onClick.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.agree_meet, "field 'agreeMeet' and method 'onClick'");
    target.agreeMeet = finder.castView(view, cn.velvatra.taonao.R.id.agree_meet, "field 'agreeMeet'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.agree_complete, "field 'agreeComplete' and method 'onClick'");
    target.agreeComplete = finder.castView(view, cn.velvatra.taonao.R.id.agree_complete, "field 'agreeComplete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, cn.velvatra.taonao.R.id.cancel, "field 'cancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_comment_show, "field 'orderCommentShow' and method 'onClick'");
    target.orderCommentShow = finder.castView(view, cn.velvatra.taonao.R.id.order_comment_show, "field 'orderCommentShow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.order_comment_remind, "field 'orderCommentRemind' and method 'onClick'");
    target.orderCommentRemind = finder.castView(view, cn.velvatra.taonao.R.id.order_comment_remind, "field 'orderCommentRemind'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // statusLayout has no listener. The fragment only shows or hides it as a whole.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.status_layout, "field 'statusLayout'");
    target.statusLayout = finder.castView(view, cn.velvatra.taonao.R.id.status_layout, "field 'statusLayout'");
    // uLayout is the last clickable view. onClick reads a tag on it that the fragment sets after
    // the detail loads.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.u_layout, "field 'uLayout' and method 'onClick'");
    target.uLayout = finder.castView(view, cn.velvatra.taonao.R.id.u_layout, "field 'uLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the same 27 fields that bind set, so the fragment no longer holds the old view tree.
   * The listeners stay attached to the views themselves; only the fragment's references are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.productPrice = null;
    target.orderId = null;
    target.orderStateName = null;
    target.image = null;
    target.productName = null;
    target.specName = null;
    target.meetTime = null;
    target.meetAddress = null;
    target.uImage = null;
    target.uName = null;
    target.uTitle = null;
    target.callPhone = null;
    target.message = null;
    target.youmiAmtYuan = null;
    target.rewardAmtYuan = null;
    target.tutorAmtYuan = null;
    target.orderCTime = null;
    target.orderFinishTime = null;
    target.orderFinishMeetTime = null;
    target.orderCloseTime = null;
    target.agreeMeet = null;
    target.agreeComplete = null;
    target.cancel = null;
    target.orderCommentShow = null;
    target.orderCommentRemind = null;
    target.statusLayout = null;
    target.uLayout = null;
  }
}
