/*
 * Finds the activity's list, title label and toolbar by resource id and stores them in its fields,
 * then nulls those fields on unbind. A missing id makes findRequiredView throw, naming the field.
 * castView checks each view's type before it is assigned.
 */
package cn.velvatra.taonao.modules.subject;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class SubjectActivity$$ViewBinder<T extends SubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_recyclerview, "field 'subject_recyclerview'");
    target.subject_recyclerview = (RecyclerView) finder.castView(view, R.id.subject_recyclerview, "field 'subject_recyclerview'");
    view = finder.findRequiredView(source, R.id.subject_title, "field 'subjectTitle'");
    target.subjectTitle = (TextView) finder.castView(view, R.id.subject_title, "field 'subjectTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity's three view fields are null and must not be used.
    target.subject_recyclerview = null;
    target.subjectTitle = null;
    target.toolbar = null;
  }
}
