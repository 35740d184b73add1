/*
 * Copies the six view references that a notify-message row holder needs out of an inflated row,
 * and clears them again on unbind. Each lookup goes through findRequiredView, so a row layout
 * missing any of these ids fails during bind instead of leaving a null field. castView then casts
 * the found view to the field's declared type, and the quoted text names the field in that error.
 */
package cn.velvatra.taonao.modules.im.notifyMessage;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class NotifyMessageListAdapter$ViewHolder$$ViewBinder<T extends NotifyMessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'list_item'");
    target.list_item = finder.castView(view, R.id.list_item, "field 'list_item'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.message_content, "field 'message_content'");
  }

  @Override
  public void unbind(T target) {
    target.list_item = null;
    target.time = null;
    target.expertImage = null;
    target.title = null;
    target.date = null;
    target.message_content = null;
  }
}
