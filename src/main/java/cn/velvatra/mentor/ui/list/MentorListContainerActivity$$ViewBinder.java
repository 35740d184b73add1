/*
 * Binds the six view fields that MentorListContainerActivity declares with @Bind, looking each one
 * up by resource id in the given source. The price sort header and the tag label also get click
 * listeners that forward to the activity's onClick. findRequiredView fails at bind time if an id
 * is missing from the layout, and its message quotes the field description. unbind clears the same
 * six fields.
 */
package cn.velvatra.mentor.ui.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class MentorListContainerActivity$$ViewBinder<T extends MentorListContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.price_seq, "field 'mPriceSeq' and method 'onClick'");
    target.mPriceSeq = finder.castView(view, R.id.price_seq, "field 'mPriceSeq'");
    // The listener goes on the view just found, which is the same object stored in mPriceSeq. The
    // debouncing base class drops rapid repeat taps, so onClick is called once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price_image, "field 'priceImage'");
    target.priceImage = finder.castView(view, R.id.price_image, "field 'priceImage'");
    // The tags label is bound the same way as the price header and also routes to the shared
    // onClick, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.tags, "field 'tags' and method 'onClick'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mPriceSeq = null;
    target.priceImage = null;
    target.tags = null;
  }
}
