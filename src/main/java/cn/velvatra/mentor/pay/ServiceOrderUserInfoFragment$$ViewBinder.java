/*
 * Connects the six view fields of ServiceOrderUserInfoFragment to their layout views by resource
 * id. bind runs one find-then-cast pair for each field, and unbind sets each of those fields back
 * to null.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.taonao.R;

public class ServiceOrderUserInfoFragment$$ViewBinder<T extends ServiceOrderUserInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each required lookup fails with the quoted field description if the id is absent from
        // the source view. castView does the same if the found view is not of the field's type, so
        // a layout missing one of these ids stops binding there.
        View view;
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (CircleImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = (View) finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
        target.phoneNumber = (TextView) finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
        view = (View) finder.findRequiredView(source, R.id.gender, "field 'gender'");
        target.gender = (TextView) finder.castView(view, R.id.gender, "field 'gender'");
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent'");
        target.userInfoContent = (TextView) finder.castView(view, R.id.user_info_content, "field 'userInfoContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields is what lets the fragment's network callback see a destroyed view by
        // checking avatar for null.
        target.avatar = null;
        target.phoneNumber = null;
        target.userName = null;
        target.gender = null;
        target.address = null;
        target.userInfoContent = null;
    }
}
