/*
 * Binds the eight views of an expert row in the topic list to the matching holder fields by
 * resource id, and nulls them on unbind. findRequiredView throws, naming the quoted field, when an
 * id is missing. Both row layouts that SubjectActivity can pass must therefore contain all eight
 * ids. The header holder never comes through here, since its constructor returns before binding.
 */
package cn.velvatra.taonao.modules.subject;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.tag.TagListView;

import com.facebook.drawee.view.SimpleDraweeView;

public class SubjectListRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends SubjectListRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = (SimpleDraweeView) finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    // Here the field name differs from the id: R.id.tagview fills tagListView.
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagListView'");
    target.tagListView = (TagListView) finder.castView(view, R.id.tagview, "field 'tagListView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.followed_flag, "field 'followedFlag'");
    target.followedFlag = (TextView) finder.castView(view, R.id.followed_flag, "field 'followedFlag'");
    view = finder.findRequiredView(source, R.id.discount_flag, "field 'discountFlag'");
    target.discountFlag = (TextView) finder.castView(view, R.id.discount_flag, "field 'discountFlag'");
    view = finder.findRequiredView(source, R.id.name_title, "field 'nameTitle'");
    target.nameTitle = (TextView) finder.castView(view, R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, R.id.meettype, "field 'meettype'");
    target.meettype = (TextView) finder.castView(view, R.id.meettype, "field 'meettype'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference, so the holder no longer points at the row views until it is bound
    // again.
    target.expertImage = null;
    target.title = null;
    target.tagListView = null;
    target.name = null;
    target.followedFlag = null;
    target.discountFlag = null;
    target.nameTitle = null;
    target.meettype = null;
  }
}
