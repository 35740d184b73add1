/*
 * Resolves each of the seven views of a list row by id and assigns it to the matching field of
 * ClassifyRecyclerViewAdapter.ItemViewHolder. findRequiredView fails when an id is absent from the
 * row layout, and castView fails when the view has the wrong type, so the holder is never left
 * half bound without an error.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class ClassifyRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends cn.velvatra.taonao.modules.classify.adapter.ClassifyRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field in the error message that is raised when the view cannot
    // be found or cast.
    view = finder.findRequiredView(source, R.id.mentor_image, "field 'mentor_image'");
    target.mentor_image = finder.castView(view, R.id.mentor_image, "field 'mentor_image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'service_type'");
    target.service_type = finder.castView(view, R.id.service_type, "field 'service_type'");
    view = finder.findRequiredView(source, R.id.meet_place, "field 'meet_place'");
    target.meet_place = finder.castView(view, R.id.meet_place, "field 'meet_place'");
    view = finder.findRequiredView(source, R.id.want_meet, "field 'want_meet'");
    target.want_meet = finder.castView(view, R.id.want_meet, "field 'want_meet'");
  }

  /**
   * Reverses bind by clearing all seven fields, so the holder no longer references the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mentor_image = null;
    target.title = null;
    target.name = null;
    target.company = null;
    target.service_type = null;
    target.meet_place = null;
    target.want_meet = null;
  }
}
