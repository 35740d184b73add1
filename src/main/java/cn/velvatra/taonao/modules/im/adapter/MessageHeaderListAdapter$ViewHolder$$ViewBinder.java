/*
 * Binds the four views of a message header row to the matching ViewHolder fields by resource id,
 * and sets them back to null on unbind. Each lookup goes through findRequiredView, which throws if
 * the id is not in the row, with the quoted field name in the message.
 */
package cn.velvatra.taonao.modules.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class MessageHeaderListAdapter$ViewHolder$$ViewBinder<T extends MessageHeaderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.expertImage = finder.castView((View) finder.findRequiredView(source, R.id.img_head, "field 'expertImage'"), R.id.img_head, "field 'expertImage'");
    target.tv_nickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'"), R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_message = finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
    target.tv_date_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'"), R.id.tv_date_time, "field 'tv_date_time'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.expertImage = null;
    target.tv_nickname = null;
    target.tv_message = null;
    target.tv_date_time = null;
  }
}
