/*
 * Binds the seven views of an expert list row into a ListViewAdapter.ViewHolder and clears them
 * again. bind looks up each id in the source view with findRequiredView, which fails with the
 * quoted field description when the id is absent. It then casts the view to the field's type.
 * unbind sets every field back to null so the holder no longer references the row's views.
 */
package cn.velvatra.taonao.modules.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.tag.TagListView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ListViewAdapter$ViewHolder$$ViewBinder<T extends ListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in the holder's constructor calls this, so the fields are set before that
   * constructor resizes expertImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name_title, "field 'name_title'");
    target.name_title = finder.castView(view, R.id.name_title, "field 'name_title'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagListView'");
    target.tagListView = finder.castView(view, R.id.tagview, "field 'tagListView'");
    view = finder.findRequiredView(source, R.id.followed_flag, "field 'followedFlag'");
    target.followedFlag = finder.castView(view, R.id.followed_flag, "field 'followedFlag'");
    view = finder.findRequiredView(source, R.id.discount_flag, "field 'discountFlag'");
    target.discountFlag = finder.castView(view, R.id.discount_flag, "field 'discountFlag'");
  }

  /**
   * Only the holder's fields are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.expertImage = null;
    target.title = null;
    target.name = null;
    target.name_title = null;
    target.tagListView = null;
    target.followedFlag = null;
    target.discountFlag = null;
  }
}
