/*
 * Binds the tab strip and page container of BuyServiceOrderFragment to mTabLayout and mViewPager;
 * bind throws if either id is missing or has the wrong type, and unbind nulls both so the fragment
 * releases its destroyed views.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class BuyServiceOrderFragment$$ViewBinder<T extends BuyServiceOrderFragment> implements ButterKnife.ViewBinder<T> {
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
