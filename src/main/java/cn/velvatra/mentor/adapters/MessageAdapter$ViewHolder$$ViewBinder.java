/*
 * Sets and clears the four view fields of a MessageAdapter.ViewHolder. Each id is looked up under
 * source with findRequiredView, which fails with the quoted description if the id is absent, and
 * the view is cast to the field's type.
 */
package cn.velvatra.mentor.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.velvatra.pay.R;

/**
 * R here is cn.velvatra.pay.R. Image, title and time therefore use pay ids, and only message uses
 * cn.velvatra.taonao.R.
 */
public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.message, "field 'message'");
    target.message = finder.castView(view, cn.velvatra.taonao.R.id.message, "field 'message'");
  }

  @Override public void unbind(T target) {
    // Unbinding nulls the same four fields that bind set.
    target.image = null;
    target.title = null;
    target.time = null;
    target.message = null;
  }
}
