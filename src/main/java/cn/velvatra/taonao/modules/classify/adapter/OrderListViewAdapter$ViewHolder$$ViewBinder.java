/*
 * Binds an order row's title text view (id textView) and check-mark image (id check_flag) into
 * OrderListViewAdapter.ViewHolder. unbind nulls both fields so the holder drops the row's views.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class OrderListViewAdapter$ViewHolder$$ViewBinder<T extends cn.velvatra.taonao.modules.classify.adapter.OrderListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'title'");
    target.title = finder.castView(view, R.id.textView, "field 'title'");
    view = finder.findRequiredView(source, R.id.check_flag, "field 'checkFlag'");
    target.checkFlag = finder.castView(view, R.id.check_flag, "field 'checkFlag'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.checkFlag = null;
  }
}
