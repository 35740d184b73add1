/*
 * Binds MeetYoukerContainerFragment's tab layout and view pager from its inflated view, and
 * requires both ids to be present. unbind sets both fields back to null, so the fragment keeps no
 * view references after onDestroyView calls it.
 */
package cn.velvatra.mentor.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MeetYoukerContainerFragment$$ViewBinder<T extends MeetYoukerContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
