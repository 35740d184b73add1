/*
 * Connects each of the eight widget fields of the adapter's row holder to its view in an inflated
 * row. ButterKnife uses this binder when the holder constructor calls ButterKnife.bind, and that
 * constructor reads the image view right after, so binding must come first. bind looks up every id
 * through the finder, casts the view to the field's type and stores it. unbind sets the same
 * fields back to null.
 */
package cn.velvatra.taonao.modules.category.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class CategoryFragmentListAdapter$ViewHolder$$ViewBinder<T extends CategoryFragmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so every row layout given to the adapter must
    // contain all eight ids; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagListView'");
    target.tagListView = finder.castView(view, R.id.tagview, "field 'tagListView'");
    view = finder.findRequiredView(source, R.id.followed_flag, "field 'followedFlag'");
    target.followedFlag = finder.castView(view, R.id.followed_flag, "field 'followedFlag'");
    view = finder.findRequiredView(source, R.id.discount_flag, "field 'discountFlag'");
    target.discountFlag = finder.castView(view, R.id.discount_flag, "field 'discountFlag'");
    view = finder.findRequiredView(source, R.id.name_title, "field 'nameTitle'");
    target.nameTitle = finder.castView(view, R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, R.id.meettype, "field 'meettype'");
    target.meettype = finder.castView(view, R.id.meettype, "field 'meettype'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references its row's views.
   */
  @Override public void unbind(T target) {
    target.expertImage = null;
    target.title = null;
    target.name = null;
    target.tagListView = null;
    target.followedFlag = null;
    target.discountFlag = null;
    target.nameTitle = null;
    target.meettype = null;
  }
}
