/*
 * Connects CategoryActivity's annotated fields to views in its inflated layout and sends clicks on
 * three of those views to the activity's single onClick method. bind finds each view by id, casts
 * it to the field's type and assigns it. unbind clears the same ten fields so the activity stops
 * holding its views. bind must run after the layout is set, because every lookup here is required.
 */
package cn.velvatra.taonao.modules.classify;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.DrawableCenterRightTextView;
import cn.velvatra.taonao.widget.HorizontalListView;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for each lookup, so each listener call below attaches to the view it
    // holds at that moment.
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // the layout, so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.open_category, "field 'openCategory' and method 'onClick'");
    target.openCategory = finder.castView(view, R.id.open_category, "field 'openCategory'");
    // The debouncing listener collapses rapid repeated taps before forwarding to the activity's
    // shared onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.change_category, "field 'change_category'");
    target.change_category = finder.castView(view, R.id.change_category, "field 'change_category'");
    // No cast is needed because the target field is declared as a plain View.
    target.category_flag = finder.findRequiredView(source, R.id.category_flag, "field 'category_flag'");
    view = finder.findRequiredView(source, R.id.order_btn, "field 'orderBtn' and method 'onClick'");
    target.orderBtn = finder.castView(view, R.id.order_btn, "field 'orderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price_btn, "field 'priceBtn' and method 'onClick'");
    target.priceBtn = finder.castView(view, R.id.price_btn, "field 'priceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.categoryHListView, "field 'categoryHListView'");
    target.categoryHListView = finder.castView(view, R.id.categoryHListView, "field 'categoryHListView'");
    view = finder.findRequiredView(source, R.id.classify_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.classify_recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
  }

  /**
   * Nulls each field that bind assigned; the activity calls this through ButterKnife.unbind in
   * onDestroy.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.titleView = null;
    target.openCategory = null;
    target.change_category = null;
    target.category_flag = null;
    target.orderBtn = null;
    target.priceBtn = null;
    target.categoryHListView = null;
    target.mRecyclerview = null;
    target.swipeRefresh = null;
  }
}
