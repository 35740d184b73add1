/*
 * Wires the six views of a discover detail list row into a holder's fields and clears them again.
 * bind looks up each view by its resource id in the given source and casts it to the field's type.
 * unbind sets the same six fields to null, so bind must run before the holder is used, and unbind
 * drops its view references.
 */
package cn.velvatra.taonao.modules.discover.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DiscoverDetailListAdapter$ViewHolder$$ViewBinder<T extends DiscoverDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the layout lacks that id, so every id
   * used here must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.expertImage = finder.castView((View) finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'"), R.id.expert_image, "field 'expertImage'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.wantyue = finder.castView((View) finder.findRequiredView(source, R.id.wantyue, "field 'wantyue'"), R.id.wantyue, "field 'wantyue'");
    target.timeago = finder.castView((View) finder.findRequiredView(source, R.id.timeago, "field 'timeago'"), R.id.timeago, "field 'timeago'");
    target.serviceContainer = finder.castView((View) finder.findRequiredView(source, R.id.service_container, "field 'serviceContainer'"), R.id.service_container, "field 'serviceContainer'");
  }

  @Override public void unbind(T target) {
    target.expertImage = null;
    target.name = null;
    target.title = null;
    target.wantyue = null;
    target.timeago = null;
    target.serviceContainer = null;
  }
}
