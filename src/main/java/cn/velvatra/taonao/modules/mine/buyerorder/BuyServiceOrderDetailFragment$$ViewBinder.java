/*
 * Connects the views of the buyer's service-order detail screen to fields of
 * BuyServiceOrderDetailFragment and sends its clicks to that fragment, following ButterKnife's
 * ViewBinder contract. bind looks up each id in the source, casts the result to the field's
 * declared type and stores it on the target. Eight of the views also get a debounced click
 * listener that calls target.onClick, so that one method has to tell them apart by the view it
 * receives. unbind sets every field that bind filled back to null, so the fragment stops holding
 * its old view tree. bind has to run before any code reads these fields.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import youmi.views.MoneyTextView;

/**
 * Generic over T so that subclasses of the fragment can be bound too; each field written here must
 * be visible to this package, because the binder assigns it directly instead of using reflection.
 */
public class BuyServiceOrderDetailFragment$$ViewBinder<T extends BuyServiceOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches for ids (for a fragment, its root view); the quoted
   * descriptions are only used to build error messages, so they name the field and, where
   * relevant, the click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value matters only until the next findRequiredView
    // overwrites it.
    View view;
    // findRequiredView throws if small_button is not in the inflated layout, so binding stops at
    // the first missing id and leaves the later fields null.
    view = finder.findRequiredView(source, R.id.small_button, "field 'smallButton' and method 'onClick'");
    // castView throws, with the description in the message, if the view found is not of the
    // field's declared type.
    target.smallButton = finder.castView(view, R.id.small_button, "field 'smallButton'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
      // thread, so a quick double tap calls doClick once.
      @Override public void doClick(View v) {
        // The clicked view itself is passed on; onClick has to branch on its id, because all eight
        // listeners call the same method.
        target.onClick(v);
      }
    });
    // Same pattern as small_button: required, cast to the field type, and sent to onClick.
    view = finder.findRequiredView(source, R.id.big_button, "field 'bigButton' and method 'onClick'");
    target.bigButton = finder.castView(view, R.id.big_button, "field 'bigButton'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, ids without "method" in the description are bound as fields only and get no
    // listener from this binder; a missing id still throws.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.appeal_text, "field 'appealText'");
    target.appealText = finder.castView(view, R.id.appeal_text, "field 'appealText'");
    view = finder.findRequiredView(source, R.id.appeal_detail, "field 'appealDetail'");
    target.appealDetail = finder.castView(view, R.id.appeal_detail, "field 'appealDetail'");
    view = finder.findRequiredView(source, R.id.appeal_layout, "field 'appealLayout'");
    target.appealLayout = finder.castView(view, R.id.appeal_layout, "field 'appealLayout'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'serviceTitle'");
    target.serviceTitle = finder.castView(view, R.id.service_title, "field 'serviceTitle'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.service_duration, "field 'serviceDuration'");
    target.serviceDuration = finder.castView(view, R.id.service_duration, "field 'serviceDuration'");
    // The expert block follows: avatar, name, title, arrow and the call and chat rows, each of
    // which is a required id.
    view = finder.findRequiredView(source, R.id.expert_info, "field 'expertInfo'");
    target.expertInfo = finder.castView(view, R.id.expert_info, "field 'expertInfo'");
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = finder.castView(view, R.id.expert_name, "field 'expertName'");
    view = finder.findRequiredView(source, R.id.expert_title, "field 'expertTitle'");
    target.expertTitle = finder.castView(view, R.id.expert_title, "field 'expertTitle'");
    view = finder.findRequiredView(source, R.id.expert_arrow, "field 'expertArrow'");
    target.expertArrow = finder.castView(view, R.id.expert_arrow, "field 'expertArrow'");
    view = finder.findRequiredView(source, R.id.expert_call_image, "field 'expertCallImage'");
    target.expertCallImage = finder.castView(view, R.id.expert_call_image, "field 'expertCallImage'");
    // expert_call is both stored and clickable, while expertCallImage beside it is not.
    view = finder.findRequiredView(source, R.id.expert_call, "field 'expertCall' and method 'onClick'");
    target.expertCall = finder.castView(view, R.id.expert_call, "field 'expertCall'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Assigned without castView because the field accepts a plain View, so no type check is
    // needed.
    view = finder.findRequiredView(source, R.id.expert_call_line, "field 'expertCallLine'");
    target.expertCallLine = view;
    view = finder.findRequiredView(source, R.id.expert_chat_image, "field 'expertChatImage'");
    target.expertChatImage = finder.castView(view, R.id.expert_chat_image, "field 'expertChatImage'");
    // expert_chat, like expert_call, forwards its clicks to onClick.
    view = finder.findRequiredView(source, R.id.expert_chat, "field 'expertChat' and method 'onClick'");
    target.expertChat = finder.castView(view, R.id.expert_chat, "field 'expertChat'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expert_contact_info, "field 'expertContactInfo'");
    target.expertContactInfo = finder.castView(view, R.id.expert_contact_info, "field 'expertContactInfo'");
    view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'");
    target.expertInfoLayout = finder.castView(view, R.id.expert_info_layout, "field 'expertInfoLayout'");
    // The meeting block: each label and value pair, the communication time row and their container
    // are all required ids.
    view = finder.findRequiredView(source, R.id.meet_info_text, "field 'meetInfoText'");
    target.meetInfoText = finder.castView(view, R.id.meet_info_text, "field 'meetInfoText'");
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
    view = finder.findRequiredView(source, R.id.meet_info_layout, "field 'meetInfoLayout'");
    target.meetInfoLayout = finder.castView(view, R.id.meet_info_layout, "field 'meetInfoLayout'");
    // Stored as a plain View, as with expertCallLine.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // btn_consult and btn_confirm both go to the same onClick, so that method decides between them
    // from v.
    view = finder.findRequiredView(source, R.id.btn_consult, "field 'btnConsult' and method 'onClick'");
    target.btnConsult = finder.castView(view, R.id.btn_consult, "field 'btnConsult'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.consult_button_layout, "field 'consultButtonLayout'");
    target.consultButtonLayout = finder.castView(view, R.id.consult_button_layout, "field 'consultButtonLayout'");
    view = finder.findRequiredView(source, R.id.meet_tips, "field 'meetTips'");
    target.meetTips = finder.castView(view, R.id.meet_tips, "field 'meetTips'");
    // appeal_click gets a field but no listener here, so any click handling for it has to be set
    // up by the fragment.
    view = finder.findRequiredView(source, R.id.appeal_click, "field 'appealClick'");
    target.appealClick = finder.castView(view, R.id.appeal_click, "field 'appealClick'");
    // The buyer's own block mirrors the expert block, but my_call and my_wechat below are bound as
    // fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.my_info, "field 'myInfo'");
    target.myInfo = finder.castView(view, R.id.my_info, "field 'myInfo'");
    view = finder.findRequiredView(source, R.id.my_image, "field 'myImage'");
    target.myImage = finder.castView(view, R.id.my_image, "field 'myImage'");
    view = finder.findRequiredView(source, R.id.my_name, "field 'myName'");
    target.myName = finder.castView(view, R.id.my_name, "field 'myName'");
    view = finder.findRequiredView(source, R.id.my_title, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.my_title, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.my_arrow, "field 'myArrow'");
    target.myArrow = finder.castView(view, R.id.my_arrow, "field 'myArrow'");
    view = finder.findRequiredView(source, R.id.my_call_image, "field 'myCallImage'");
    target.myCallImage = finder.castView(view, R.id.my_call_image, "field 'myCallImage'");
    view = finder.findRequiredView(source, R.id.my_call_num, "field 'myCallNum'");
    target.myCallNum = finder.castView(view, R.id.my_call_num, "field 'myCallNum'");
    view = finder.findRequiredView(source, R.id.my_call, "field 'myCall'");
    target.myCall = finder.castView(view, R.id.my_call, "field 'myCall'");
    // Plain View again, so no cast is done.
    view = finder.findRequiredView(source, R.id.my_call_line, "field 'myCallLine'");
    target.myCallLine = view;
    view = finder.findRequiredView(source, R.id.my_wechat_image, "field 'myWechatImage'");
    target.myWechatImage = finder.castView(view, R.id.my_wechat_image, "field 'myWechatImage'");
    view = finder.findRequiredView(source, R.id.my_wechat_num, "field 'myWechatNum'");
    target.myWechatNum = finder.castView(view, R.id.my_wechat_num, "field 'myWechatNum'");
    view = finder.findRequiredView(source, R.id.my_wechat, "field 'myWechat'");
    target.myWechat = finder.castView(view, R.id.my_wechat, "field 'myWechat'");
    view = finder.findRequiredView(source, R.id.my_contact_info, "field 'myContactInfo'");
    target.myContactInfo = finder.castView(view, R.id.my_contact_info, "field 'myContactInfo'");
    view = finder.findRequiredView(source, R.id.my_info_layout, "field 'myInfoLayout'");
    target.myInfoLayout = finder.castView(view, R.id.my_info_layout, "field 'myInfoLayout'");
    // The remaining ids are text and container views for the evaluation tip, the question to the
    // expert and the buyer's introduction.
    view = finder.findRequiredView(source, R.id.evaluate_tips, "field 'evaluateTips'");
    target.evaluateTips = finder.castView(view, R.id.evaluate_tips, "field 'evaluateTips'");
    view = finder.findRequiredView(source, R.id.question_to_expert, "field 'questionToExpert'");
    target.questionToExpert = finder.castView(view, R.id.question_to_expert, "field 'questionToExpert'");
    view = finder.findRequiredView(source, R.id.question_detail, "field 'questionDetail'");
    target.questionDetail = finder.castView(view, R.id.question_detail, "field 'questionDetail'");
    view = finder.findRequiredView(source, R.id.question_to_expert_layout, "field 'questionToExpertLayout'");
    target.questionToExpertLayout = finder.castView(view, R.id.question_to_expert_layout, "field 'questionToExpertLayout'");
    view = finder.findRequiredView(source, R.id.my_introduction, "field 'myIntroduction'");
    target.myIntroduction = finder.castView(view, R.id.my_introduction, "field 'myIntroduction'");
    view = finder.findRequiredView(source, R.id.introduction_detail, "field 'introductionDetail'");
    target.introductionDetail = finder.castView(view, R.id.introduction_detail, "field 'introductionDetail'");
    view = finder.findRequiredView(source, R.id.my_introduction_layout, "field 'myIntroductionLayout'");
    target.myIntroductionLayout = finder.castView(view, R.id.my_introduction_layout, "field 'myIntroductionLayout'");
    // expert_info_detail has no field; it is looked up only to attach a listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.expert_info_detail, "method 'onClick'");
    // No cast is needed, because setOnClickListener is defined on View.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // my_info_detail is handled the same way: it is click-only, with no field and nothing for
    // unbind to clear.
    view = finder.findRequiredView(source, R.id.my_info_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears fields in the same order bind set them; listeners are not removed and go away with the
   * views. Any field added to bind must be added here too, or the fragment keeps a stale view.
   */
  @Override public void unbind(T target) {
    target.smallButton = null;
    target.bigButton = null;
    target.bottomLayout = null;
    target.appealText = null;
    target.appealDetail = null;
    target.appealLayout = null;
    target.orderId = null;
    target.status = null;
    target.serviceTitle = null;
    target.place = null;
    target.price = null;
    target.serviceType = null;
    target.serviceDuration = null;
    target.expertInfo = null;
    target.expertImage = null;
    target.expertName = null;
    target.expertTitle = null;
    target.expertArrow = null;
    target.expertCallImage = null;
    target.expertCall = null;
    target.expertCallLine = null;
    target.expertChatImage = null;
    target.expertChat = null;
    target.expertContactInfo = null;
    target.expertInfoLayout = null;
    target.meetInfoText = null;
    target.meetPlaceText = null;
    target.meetPlace = null;
    target.meetTimeText = null;
    target.meetTime = null;
    target.comunicationTimeText = null;
    target.comunicationTime = null;
    target.meetInfoLayout = null;
    target.line = null;
    target.btnConsult = null;
    target.btnConfirm = null;
    target.consultButtonLayout = null;
    target.meetTips = null;
    target.appealClick = null;
    target.myInfo = null;
    target.myImage = null;
    target.myName = null;
    target.myTitle = null;
    target.myArrow = null;
    target.myCallImage = null;
    target.myCallNum = null;
    target.myCall = null;
    target.myCallLine = null;
    target.myWechatImage = null;
    target.myWechatNum = null;
    target.myWechat = null;
    target.myContactInfo = null;
    target.myInfoLayout = null;
    target.evaluateTips = null;
    target.questionToExpert = null;
    target.questionDetail = null;
    target.questionToExpertLayout = null;
    target.myIntroduction = null;
    target.introductionDetail = null;
    target.myIntroductionLayout = null;
  }
}
