/*
 * Connects a UserEditFragment to its inflated layout. bind looks up each required view by id in
 * source and casts it into the matching field of target. For clickable ids it also attaches a
 * debouncing listener that forwards every click to the single target.onClick(View). unbind clears
 * the ten fields again. bind must run before the fragment reads any of these fields, and unbind
 * should run once the view is gone, so the fragment does not keep the views alive.
 */
package cn.velvatra.mentor.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class UserEditFragment$$ViewBinder<T extends UserEditFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description in its message if the layout lacks the id,
     * so every id here must exist in the inflated layout. The one local view variable is reused
     * for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        // All eight listeners forward to the same onClick, which tells the views apart by id. The
        // debouncing base class ignores repeat clicks until it re-enables itself through a post to
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'onClick'");
        target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
        target.gender = finder.castView(view, R.id.gender, "field 'gender'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.age, "field 'age'");
        target.age = finder.castView(view, R.id.age, "field 'age'");
        view = finder.findRequiredView(source, R.id.user_info_num, "field 'userInfoNum'");
        target.userInfoNum = finder.castView(view, R.id.user_info_num, "field 'userInfoNum'");
        // The title field is resolved with an id from the cn.velvatra.pay R class rather than the
        // app's own, so that id must be present in this layout.
        view = finder.findRequiredView(source, cn.velvatra.pay.R.id.title, "field 'title'");
        target.title = finder.castView(view, cn.velvatra.pay.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent' and method 'onClick'");
        target.userInfoContent = finder.castView(view, R.id.user_info_content, "field 'userInfoContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views get only a click listener and no field, so unbind has nothing of theirs
        // to clear.
        view = finder.findRequiredView(source, R.id.gender_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.address_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.age_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.up_info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are nulled; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.scrollView = null;
        target.avatar = null;
        target.phoneNumber = null;
        target.userName = null;
        target.gender = null;
        target.address = null;
        target.age = null;
        target.userInfoNum = null;
        target.title = null;
        target.userInfoContent = null;
    }
}
