/*
 * Looks up each of the seven views of a search result row by resource id and stores it in the
 * matching field of the view holder. unbind clears those fields again. bind must run before any of
 * these holder fields are read.
 */
package cn.velvatra.taonao.modules.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchResultRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends cn.velvatra.taonao.modules.search.adapter.SearchResultRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the row lacks this id, so a row
    // layout without any one of the seven ids cannot be bound. castView then checks the found view
    // against the field's type before the assignment.
    view = finder.findRequiredView(source, R.id.mentor_image, "field 'mentor_image'");
    target.mentor_image = (SimpleDraweeView) finder.castView(view, R.id.mentor_image, "field 'mentor_image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = (TextView) finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'service_type'");
    target.service_type = (TextView) finder.castView(view, R.id.service_type, "field 'service_type'");
    view = finder.findRequiredView(source, R.id.meet_place, "field 'meet_place'");
    target.meet_place = (TextView) finder.castView(view, R.id.meet_place, "field 'meet_place'");
    view = finder.findRequiredView(source, R.id.want_meet, "field 'want_meet'");
    target.want_meet = (TextView) finder.castView(view, R.id.want_meet, "field 'want_meet'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference lets the holder drop its hold on the row views. Its fields stay null
    // until bind runs again.
    target.mentor_image = null;
    target.title = null;
    target.name = null;
    target.company = null;
    target.service_type = null;
    target.meet_place = null;
    target.want_meet = null;
  }
}
