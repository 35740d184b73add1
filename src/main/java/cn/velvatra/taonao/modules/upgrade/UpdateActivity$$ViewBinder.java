/*
 * Fills the view fields of an UpdateActivity from its inflated layout, then clears them again.
 * bind looks up nine required ids in source through the ButterKnife finder and assigns each result
 * to the matching field. unbind sets the same nine fields back to null. UpdateActivity.onCreate
 * calls ButterKnife.bind(this) right after setContentView, so the layout is in place when bind
 * runs.
 */
package cn.velvatra.taonao.modules.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field when its id is not found in source.
   * castView converts the found View to the field's declared type. The quoted field names are used
   * only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.client_lastest_version, "field 'client_lastest_version'");
    target.client_lastest_version = finder.castView(view, R.id.client_lastest_version, "field 'client_lastest_version'");
    view = finder.findRequiredView(source, R.id.client_lastest_size, "field 'client_lastest_size'");
    target.client_lastest_size = finder.castView(view, R.id.client_lastest_size, "field 'client_lastest_size'");
    view = finder.findRequiredView(source, R.id.client_current_version, "field 'client_current_version'");
    target.client_current_version = finder.castView(view, R.id.client_current_version, "field 'client_current_version'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percent'");
    target.percent = finder.castView(view, R.id.percent, "field 'percent'");
    view = finder.findRequiredView(source, R.id.client_update_notes, "field 'client_update_notes'");
    target.client_update_notes = finder.castView(view, R.id.client_update_notes, "field 'client_update_notes'");
    view = finder.findRequiredView(source, R.id.update, "field 'update'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    // placeholder is declared as a plain View, so it needs no cast.
    target.placeholder = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.update_progress, "field 'update_progress'");
    target.update_progress = finder.castView(view, R.id.update_progress, "field 'update_progress'");
  }

  /**
   * Drops every view reference that bind assigned, so those views are no longer held through the
   * activity.
   */
  @Override public void unbind(T target) {
    target.client_lastest_version = null;
    target.client_lastest_size = null;
    target.client_current_version = null;
    target.percent = null;
    target.client_update_notes = null;
    target.update = null;
    target.placeholder = null;
    target.cancel = null;
    target.update_progress = null;
  }
}
