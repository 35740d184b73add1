/*
 * Connects ApplyExpertFragment's layout to its fields and its click handler. bind looks up each
 * required view by id in source through the Finder, casts it to the field's type and stores it on
 * the target. It also attaches a debouncing listener that forwards clicks on seven ids to
 * target.onClick. unbind clears the nine view fields again, while the click listeners stay on the
 * views.
 */
package cn.velvatra.taonao.modules.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

/**
 * Type-checked against ApplyExpertFragment so the package-private view fields and onClick can be
 * assigned and called directly.
 */
public class ApplyExpertFragment$$ViewBinder<T extends ApplyExpertFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the description text when the id is absent
        // from the layout, so every binding here is mandatory.
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        // The avatar view is looked up once and used for both the field and the click listener,
        // which is why its description names both.
        View view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been released, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.basic_info_image = finder.castView((View) finder.findRequiredView(source, R.id.basic_info_image, "field 'basic_info_image'"), R.id.basic_info_image, "field 'basic_info_image'");
        // The company field is bound to the title id, so the text held in company comes from that
        // view.
        target.company = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'company'"), R.id.title, "field 'company'");
        target.tagGridView = finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'tagGridView'"), R.id.grid_view, "field 'tagGridView'");
        target.address = finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.next_save = finder.castView((View) finder.findRequiredView(source, R.id.next_save, "field 'next_save'"), R.id.next_save, "field 'next_save'");
        target.phone_number = finder.castView((View) finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'"), R.id.phone_number, "field 'phone_number'");

        ((View) finder.findRequiredView(source, R.id.pre_view_content, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.apply_expert_next, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.expert_viewpoint_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.about_me_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.address_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.view_sample, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the listeners set in bind stay on their views and still reference
     * the target.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.avatar = null;
        target.userName = null;
        target.basic_info_image = null;
        target.company = null;
        target.tagGridView = null;
        target.address = null;
        target.next_save = null;
        target.phone_number = null;
    }
}
