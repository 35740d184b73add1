/*
 * Connects ServiceOrderUserInfoTutorFragment to its layout: bind finds six required views by id
 * and casts them into the fragment's fields, failing if any id is missing. unbind sets the same
 * six fields back to null. No click handlers are attached.
 */
package cn.velvatra.mentor.pay;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class ServiceOrderUserInfoTutorFragment$$ViewBinder<T extends ServiceOrderUserInfoTutorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.phoneNumber = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.gender = finder.castView(finder.findRequiredView(source, R.id.gender, "field 'gender'"), R.id.gender, "field 'gender'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.userInfoContent = finder.castView(finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent'"), R.id.user_info_content, "field 'userInfoContent'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the fragment's callbacks rely on their getView check to avoid writing
    // into missing views.
    target.avatar = null;
    target.phoneNumber = null;
    target.userName = null;
    target.gender = null;
    target.address = null;
    target.userInfoContent = null;
  }
}
