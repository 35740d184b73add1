/*
 * Copies three required views from the bound source into SubjectActivity's fields, looking each up
 * by its id and casting it to the field's type; unbind sets the same three fields back to null.
 * The field-name string passed with each id is what the lookup reports if the view is absent.
 */
package cn.velvatra.taonao.modules.newsubject;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class SubjectActivity$$ViewBinder<T extends SubjectActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.subject_recyclerview =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.subject_recyclerview, "field 'subject_recyclerview'"),
                        R.id.subject_recyclerview,
                        "field 'subject_recyclerview'");
        target.subjectTitle =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.subject_title, "field 'subjectTitle'"),
                        R.id.subject_title,
                        "field 'subjectTitle'");
        target.toolbar =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                        R.id.toolbar,
                        "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references set in bind, so the activity no longer holds its views.
        target.subject_recyclerview = null;
        target.subjectTitle = null;
        target.toolbar = null;
    }
}
