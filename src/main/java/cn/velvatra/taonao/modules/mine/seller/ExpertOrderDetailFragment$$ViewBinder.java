/*
 * Binds each view field of an ExpertOrderDetailFragment to the view with the matching layout id
 * under a source object, and sends taps on seven of those views to the fragment's single onClick
 * method. bind looks up every view with findRequiredView, which takes a description used when the
 * view is absent. It also calls castView wherever the field is narrower than View. unbind later
 * nulls every field bind set, so the two are meant to be called as a pair on the same target, with
 * bind first.
 */
package cn.velvatra.taonao.modules.mine.seller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * Generic on T so one binder serves any subclass of the fragment; it writes the fragment's fields
 * directly, so those fields must be accessible from this package.
 */
public class ExpertOrderDetailFragment$$ViewBinder<T extends ExpertOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source, which for this fragment is the root view passed to
   * ButterKnife.bind(this, v) in onCreateView. The single local view is reused for each clickable
   * view so its listener can be attached right after its field is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields declared as plain View skip castView; only fields with a narrower type such as
    // TextView or ImageView go through castView, which checks the found view against that type.
    target.service_appeal_layout = finder.findRequiredView(source, R.id.service_appeal_layout, "field 'service_appeal_layout'");
    target.order_id = finder.castView(finder.findRequiredView(source, R.id.order_id, "field 'order_id'"), R.id.order_id, "field 'order_id'");
    target.order_state_name = finder.castView(finder.findRequiredView(source, R.id.order_state_name, "field 'order_state_name'"), R.id.order_state_name, "field 'order_state_name'");
    target.product_name = finder.castView(finder.findRequiredView(source, R.id.product_name, "field 'product_name'"), R.id.product_name, "field 'product_name'");
    target.product_price = finder.castView(finder.findRequiredView(source, R.id.product_price, "field 'product_price'"), R.id.product_price, "field 'product_price'");
    // Clickable views are fetched once into view, stored in the field, and then given a
    // DebouncingOnClickListener that forwards to target.onClick, so one handler serves every
    // clickable id and rapid repeat taps are debounced.
    view = finder.findRequiredView(source, R.id.buyer_layout, "field 'buyer_layout' and method 'onClick'");
    target.buyer_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is passed through unchanged, so the fragment's onClick tells the seven
        // sources apart by view id.
        target.onClick(p0);
      }
    });
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
    target.company = finder.castView(finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
    target.service_type_new = finder.castView(finder.findRequiredView(source, R.id.service_type_new, "field 'service_type_new'"), R.id.service_type_new, "field 'service_type_new'");
    // Same pattern as buyer_layout: the field is set first, then the click is routed to the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.service_chat, "field 'service_chat' and method 'onClick'");
    target.service_chat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.service_chat_text = finder.castView(finder.findRequiredView(source, R.id.service_chat_text, "field 'service_chat_text'"), R.id.service_chat_text, "field 'service_chat_text'");
    target.service_chat_image = finder.castView(finder.findRequiredView(source, R.id.service_chat_image, "field 'service_chat_image'"), R.id.service_chat_image, "field 'service_chat_image'");
    view = finder.findRequiredView(source, R.id.service_phone, "field 'service_phone' and method 'onClick'");
    target.service_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.service_phone_text = finder.castView(finder.findRequiredView(source, R.id.service_phone_text, "field 'service_phone_text'"), R.id.service_phone_text, "field 'service_phone_text'");
    target.service_phone_image = finder.castView(finder.findRequiredView(source, R.id.service_phone_image, "field 'service_phone_image'"), R.id.service_phone_image, "field 'service_phone_image'");
    view = finder.findRequiredView(source, R.id.service_weixin, "field 'service_weixin' and method 'onClick'");
    target.service_weixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.service_weixin_image = finder.castView(finder.findRequiredView(source, R.id.service_weixin_image, "field 'service_weixin_image'"), R.id.service_weixin_image, "field 'service_weixin_image'");
    target.service_weixin_text = finder.castView(finder.findRequiredView(source, R.id.service_weixin_text, "field 'service_weixin_text'"), R.id.service_weixin_text, "field 'service_weixin_text'");
    target.answer = finder.castView(finder.findRequiredView(source, R.id.answer, "field 'answer'"), R.id.answer, "field 'answer'");
    target.user_info = finder.castView(finder.findRequiredView(source, R.id.user_info, "field 'user_info'"), R.id.user_info, "field 'user_info'");
    // option_btn_bottom is a plain View container, so no cast is needed; the fragment toggles its
    // visibility per order status.
    target.option_btn_bottom = finder.findRequiredView(source, R.id.option_btn_bottom, "field 'option_btn_bottom'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'onClick'");
    target.left_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_btn and right_btn share the one onClick; the fragment tells them apart by id and reads
    // the Map tags it stores on them.
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'onClick'");
    target.right_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.left_btn_text = finder.castView(finder.findRequiredView(source, R.id.left_btn_text, "field 'left_btn_text'"), R.id.left_btn_text, "field 'left_btn_text'");
    target.right_btn_text = finder.castView(finder.findRequiredView(source, R.id.right_btn_text, "field 'right_btn_text'"), R.id.right_btn_text, "field 'right_btn_text'");
    target.wait_money_layout = finder.findRequiredView(source, R.id.wait_money_layout, "field 'wait_money_layout'");
    target.meet_info_layout = finder.findRequiredView(source, R.id.meet_info_layout, "field 'meet_info_layout'");
    target.meet_time_layout = finder.findRequiredView(source, R.id.meet_time_layout, "field 'meet_time_layout'");
    target.meet_place_layout = finder.findRequiredView(source, R.id.meet_place_layout, "field 'meet_place_layout'");
    target.meet_place = finder.castView(finder.findRequiredView(source, R.id.meet_place, "field 'meet_place'"), R.id.meet_place, "field 'meet_place'");
    target.meet_time = finder.castView(finder.findRequiredView(source, R.id.meet_time, "field 'meet_time'"), R.id.meet_time, "field 'meet_time'");
    target.change_info_layout = finder.findRequiredView(source, R.id.change_info_layout, "field 'change_info_layout'");
    target.change_info_reason = finder.castView(finder.findRequiredView(source, R.id.change_info_reason, "field 'change_info_reason'"), R.id.change_info_reason, "field 'change_info_reason'");
    // change_info has a click handler but no field, so its description names only the method, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.change_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the fragment no longer references
   * the view tree; the click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.service_appeal_layout = null;
    target.order_id = null;
    target.order_state_name = null;
    target.product_name = null;
    target.product_price = null;
    target.buyer_layout = null;
    target.avatar = null;
    target.user_name = null;
    target.company = null;
    target.service_type_new = null;
    target.service_chat = null;
    target.service_chat_text = null;
    target.service_chat_image = null;
    target.service_phone = null;
    target.service_phone_text = null;
    target.service_phone_image = null;
    target.service_weixin = null;
    target.service_weixin_image = null;
    target.service_weixin_text = null;
    target.answer = null;
    target.user_info = null;
    target.option_btn_bottom = null;
    target.left_btn = null;
    target.right_btn = null;
    target.left_btn_text = null;
    target.right_btn_text = null;
    target.wait_money_layout = null;
    target.meet_info_layout = null;
    target.meet_time_layout = null;
    target.meet_place_layout = null;
    target.meet_place = null;
    target.meet_time = null;
    target.change_info_layout = null;
    target.change_info_reason = null;
  }
}
