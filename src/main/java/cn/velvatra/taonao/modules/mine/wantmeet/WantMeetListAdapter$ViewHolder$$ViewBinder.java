/*
 * Binds the six views of one want-meet list row (avatar, name, title, want-meet text, time text
 * and the service container) into a ViewHolder and clears them. bind resolves each id inside the
 * row view passed as source and casts it to the holder field's type, failing fast if a required id
 * is missing from the row layout.
 */
package cn.velvatra.taonao.modules.mine.wantmeet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WantMeetListAdapter$ViewHolder$$ViewBinder<T extends WantMeetListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from the ViewHolder constructor through ButterKnife.bind, so every holder built by
   * createHolder has all six fields set before bindHolder uses them.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.wantyue, "field 'wantyue'");
    target.wantyue = finder.castView(view, R.id.wantyue, "field 'wantyue'");
    view = finder.findRequiredView(source, R.id.timeago, "field 'timeago'");
    target.timeago = finder.castView(view, R.id.timeago, "field 'timeago'");
    view = finder.findRequiredView(source, R.id.service_container, "field 'serviceContainer'");
    target.serviceContainer = finder.castView(view, R.id.service_container, "field 'serviceContainer'");
  }

  /**
   * Nulls exactly the fields set in bind; nothing is released beyond dropping these references.
   */
  @Override public void unbind(T target) {
    target.expertImage = null;
    target.name = null;
    target.title = null;
    target.wantyue = null;
    target.timeago = null;
    target.serviceContainer = null;
  }
}
