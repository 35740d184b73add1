/*
 * Looks up the view with id container in the given source and stores it in the fragment's
 * linearLayout field. unbind sets that field back to null, so the fragment stops holding the view.
 */
package cn.velvatra.taonao.modules.classify;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class AllCategoryFragment$$ViewBinder<T extends cn.velvatra.taonao.modules.classify.AllCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.container, "field 'linearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.linearLayout = null;
  }
}
