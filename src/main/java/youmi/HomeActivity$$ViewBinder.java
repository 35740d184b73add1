/*
 * Fills and clears HomeActivity's two view fields for ButterKnife. bind looks up the view pager
 * and the tab layout by id in the source and casts them into the target. findRequiredView fails
 * with the quoted field name if an id is absent. unbind sets both fields back to null.
 */
package youmi;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.mentor.view.NoScrollViewPager;
import cn.velvatra.taonao.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
