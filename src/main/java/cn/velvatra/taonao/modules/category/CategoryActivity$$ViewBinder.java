/*
 * Binds CategoryActivity's six annotated view fields to views looked up by id through the
 * ButterKnife Finder. Two of those views, the price label container and the tag label, also get
 * click listeners that forward to the activity's single onClick, which then branches on the view
 * id. unbind clears the same six fields after the views are released.
 */
package cn.velvatra.taonao.modules.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout has no view with this
        // id, so a renamed id surfaces here instead of as a later null field.
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.price_seq, "field 'mPriceSeq' and method 'onClick'");
        target.mPriceSeq = (FrameLayout)finder.castView(view, R.id.price_seq, "field 'mPriceSeq'");
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, which keeps the price order from flipping twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.price_image, "field 'priceImage'");
        target.priceImage = (TextView) finder.castView(view, R.id.price_image, "field 'priceImage'");
        view = (View) finder.findRequiredView(source, R.id.tags, "field 'tags' and method 'onClick'");
        target.tags = (TextView)finder.castView(view, R.id.tags, "field 'tags'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mToolbar = null;
        target.mPriceSeq = null;
        target.priceImage = null;
        target.tags = null;
    }
}
