/*
 * Binds the seven views of one list row from item_category_recyclerview into ItemViewHolder's
 * fields, each looked up by id and cast to the field's type; unbind resets all seven to null.
 * ItemViewHolder skips binding when it wraps the header view, so this binder runs only for expert
 * rows.
 */
package cn.velvatra.taonao.modules.newsubject;

import android.view.View;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class SubjectListRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends SubjectListRecyclerViewAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each id is required: if a row layout lacks one, the lookup fails with a message naming
        // the field given here, and the fields after it are not set.
        target.mentor_image =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.mentor_image, "field 'mentor_image'"),
                        R.id.mentor_image,
                        "field 'mentor_image'");
        target.title =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.title, "field 'title'"),
                        R.id.title,
                        "field 'title'");
        target.name =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.name, "field 'name'"),
                        R.id.name,
                        "field 'name'");
        target.company =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.company, "field 'company'"),
                        R.id.company,
                        "field 'company'");
        target.service_type =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.service_type, "field 'service_type'"),
                        R.id.service_type,
                        "field 'service_type'");
        target.meet_place =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.meet_place, "field 'meet_place'"),
                        R.id.meet_place,
                        "field 'meet_place'");
        // want_meet shows the follower text, which updateWantMeet can rewrite for a matching uid.
        target.want_meet =
                finder.castView(
                        (View) finder.findRequiredView(source, R.id.want_meet, "field 'want_meet'"),
                        R.id.want_meet,
                        "field 'want_meet'");
    }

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
