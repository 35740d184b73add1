/*
 * Wires each view field of the order list's row holder to its view in an inflated row, and clears
 * those fields again. bind looks every id up with findRequiredView, which fails at once if the row
 * lacks that id. Fields narrower than View then go through castView. The action button also gets a
 * click listener that forwards to the holder's onClick. unbind nulls the same fields, and
 * ButterKnife.bind, called from the holder's constructor, finds this class by its name and runs
 * bind.
 */
package cn.velvatra.taonao.modules.im.vieworder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * Generic in T so the same binder serves ViewHolder and any subclass; it keeps no state of its
 * own, so one instance can bind any number of holders.
 */
public class P2POrderListAdapter$ViewHolder$$ViewBinder<T extends P2POrderListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error message that findRequiredView raises when the row
    // has no view with this id; it names the field, and for action_button the click method as
    // well.
    view = finder.findRequiredView(source, R.id.buyer_layout, "field 'buyer_layout'");
    // Fields typed as plain View need no cast, so the found view is assigned as is; the TextView,
    // Button, CircleImageView and MoneyTextView fields go through castView, which reports a wrong
    // view type together with the field name.
    target.buyer_layout = view;
    view = finder.findRequiredView(source, R.id.seller_layout, "field 'seller_layout'");
    target.seller_layout = view;
    view = finder.findRequiredView(source, R.id.service_title, "field 'service_title'");
    target.service_title = finder.castView(view, R.id.service_title, "field 'service_title'");
    view = finder.findRequiredView(source, R.id.buyer, "field 'buyer'");
    target.buyer = finder.castView(view, R.id.buyer, "field 'buyer'");
    view = finder.findRequiredView(source, R.id.meet_place_layout, "field 'meet_place_layout'");
    target.meet_place_layout = view;
    view = finder.findRequiredView(source, R.id.buy_place, "field 'buy_place'");
    target.buy_place = finder.castView(view, R.id.buy_place, "field 'buy_place'");
    view = finder.findRequiredView(source, R.id.buy_place_str, "field 'buy_place_str'");
    target.buy_place_str = finder.castView(view, R.id.buy_place_str, "field 'buy_place_str'");
    view = finder.findRequiredView(source, R.id.meet_time_layout, "field 'meet_time_layout'");
    target.meet_time_layout = view;
    view = finder.findRequiredView(source, R.id.im_tim_str, "field 'im_tim_str'");
    target.im_tim_str = finder.castView(view, R.id.im_tim_str, "field 'im_tim_str'");
    view = finder.findRequiredView(source, R.id.im_time, "field 'im_time'");
    target.im_time = finder.castView(view, R.id.im_time, "field 'im_time'");
    view = finder.findRequiredView(source, R.id.accpet_money, "field 'accpet_money'");
    target.accpet_money = finder.castView(view, R.id.accpet_money, "field 'accpet_money'");
    view = finder.findRequiredView(source, R.id.accpet_money_layout, "field 'accpet_money_layout'");
    target.accpet_money_layout = view;
    view = finder.findRequiredView(source, R.id.option_btn, "field 'option_btn'");
    target.option_btn = finder.castView(view, R.id.option_btn, "field 'option_btn'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.service_title_buy, "field 'service_title_buy'");
    target.service_title_buy = finder.castView(view, R.id.service_title_buy, "field 'service_title_buy'");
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
    view = finder.findRequiredView(source, R.id.buy_status, "field 'buy_status'");
    target.buy_status = finder.castView(view, R.id.buy_status, "field 'buy_status'");
    // action_button is looked up once for both the field and the click binding, so the listener
    // below is attached to the same view the field holds.
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClick'");
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before it has
    // re-enabled itself after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped button is passed on, but the holder's onClick reads the row index from the
        // button's tag rather than from this argument.
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the same fields bind filled, so any field read after unbind is null; the click listener
   * set in bind is not removed from the view here.
   */
  @Override public void unbind(T target) {
    target.buyer_layout = null;
    target.seller_layout = null;
    target.service_title = null;
    target.buyer = null;
    target.meet_place_layout = null;
    target.buy_place = null;
    target.buy_place_str = null;
    target.meet_time_layout = null;
    target.im_tim_str = null;
    target.im_time = null;
    target.accpet_money = null;
    target.accpet_money_layout = null;
    target.option_btn = null;
    target.status = null;
    target.expertImage = null;
    target.service_title_buy = null;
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
    target.buy_status = null;
    target.actionButton = null;
  }
}
