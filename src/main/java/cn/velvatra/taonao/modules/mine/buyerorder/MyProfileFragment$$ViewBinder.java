/*
 * Connects MyProfileFragment's view fields to the views in a layout, and releases them again. bind
 * looks up each required view by id in the given source, casts it to the field's type and stores
 * it on the target. unbind sets the same eleven fields back to null. The fragment depends on this:
 * after unbind, its response callback finds userName null and skips all view updates.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field takes the same two steps. A missing id, or a view of the wrong type, makes
   * findRequiredView or castView throw with the quoted field name in the message, so the source
   * must come from the profile layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.user_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'user_sex'");
    target.user_sex = finder.castView(view, R.id.user_sex, "field 'user_sex'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.user_phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'address'");
    target.address = finder.castView(view, R.id.user_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.user_title, "field 'userTitle'");
    target.userTitle = finder.castView(view, R.id.user_title, "field 'userTitle'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, R.id.question_to_expert, "field 'question_to_expert'");
    target.question_to_expert = finder.castView(view, R.id.question_to_expert, "field 'question_to_expert'");
    view = finder.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout'");
    target.wechatLayout = finder.castView(view, R.id.wechat_layout, "field 'wechatLayout'");
    view = finder.findRequiredView(source, R.id.wechat_num, "field 'wechatNum'");
    target.wechatNum = finder.castView(view, R.id.wechat_num, "field 'wechatNum'");
    view = finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent'");
    target.userInfoContent = finder.castView(view, R.id.user_info_content, "field 'userInfoContent'");
  }

  /**
   * Clearing the fields drops the fragment's references to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.user_sex = null;
    target.phoneNumber = null;
    target.userName = null;
    target.address = null;
    target.userTitle = null;
    target.userAge = null;
    target.question_to_expert = null;
    target.wechatLayout = null;
    target.wechatNum = null;
    target.userInfoContent = null;
  }
}
