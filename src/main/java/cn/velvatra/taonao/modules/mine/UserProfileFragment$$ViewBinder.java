/*
 * Wires UserProfileFragment's view fields to the views with matching ids in the inflated layout,
 * and clears them again. bind looks up each required id in source and casts the view to the
 * field's declared type. unbind nulls the same twelve fields, so the fragment keeps no views once
 * its view is torn down. The quoted field name passed with each id is what the finder uses to
 * describe a lookup that fails.
 */
package cn.velvatra.taonao.modules.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView treats a missing id as an error instead of returning nothing, so every id
     * below must exist in the layout given as source. castView then converts the found view to the
     * field's type, for example SimpleDraweeView for avatar and ImageView for user_sex.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'avatar'"), R.id.user_avatar, "field 'avatar'");
        target.user_sex = finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'user_sex'"), R.id.user_sex, "field 'user_sex'");
        target.phoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.user_phone_number, "field 'phoneNumber'"), R.id.user_phone_number, "field 'phoneNumber'");
        target.userName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.address = finder.castView((View) finder.findRequiredView(source, R.id.user_address, "field 'address'"), R.id.user_address, "field 'address'");
        target.weixin = finder.castView((View) finder.findRequiredView(source, R.id.weixin, "field 'weixin'"), R.id.weixin, "field 'weixin'");
        // weixin_layout and weixin_line are declared as plain View, so they need no cast; the
        // fragment only toggles their visibility.
        target.weixin_layout = (View) finder.findRequiredView(source, R.id.weixin_layout, "field 'weixin_layout'");
        target.weixin_line = (View) finder.findRequiredView(source, R.id.weixin_line, "field 'weixin_line'");
        target.userTitle = finder.castView((View) finder.findRequiredView(source, R.id.user_title, "field 'userTitle'"), R.id.user_title, "field 'userTitle'");
        target.userAge = finder.castView((View) finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
        target.question_to_expert = finder.castView((View) finder.findRequiredView(source, R.id.question_to_expert, "field 'question_to_expert'"), R.id.question_to_expert, "field 'question_to_expert'");
        target.userInfoContent = finder.castView((View) finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent'"), R.id.user_info_content, "field 'userInfoContent'");
    }

    /**
     * Runs from ButterKnife.unbind in the fragment's onDestroyView. Once the fields are null, the
     * profile callback's userName check makes responses that arrive late skip every view update.
     */
    @Override public void unbind(T target) {
        target.avatar = null;
        target.user_sex = null;
        target.phoneNumber = null;
        target.userName = null;
        target.address = null;
        target.weixin = null;
        target.weixin_layout = null;
        target.weixin_line = null;
        target.userTitle = null;
        target.userAge = null;
        target.question_to_expert = null;
        target.userInfoContent = null;
    }
}
