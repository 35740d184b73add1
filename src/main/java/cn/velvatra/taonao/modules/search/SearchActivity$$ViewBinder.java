/*
 * Binds the search screen's views to the fields of a SearchActivity after its layout is inflated,
 * and clears those same fields on unbind. bind finds each view by resource id in the given source
 * through the Finder, casts it to the field's declared type and stores it. unbind sets all nine
 * fields back to null so the activity no longer holds the views.
 */
package cn.velvatra.taonao.modules.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.tag.TagListView;

/**
 * Generic over T so the same binder serves SearchActivity and any subclass, which inherits the
 * same package-visible fields.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each found view only until it is cast and stored; the one variable is reused for
        // all nine lookups.
        View view;
        // findRequiredView throws if the id is absent from source, so each of these views must
        // exist in the inflated layout; the description string names the field in that error.
        view = finder.findRequiredView(source, R.id.search_recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.search_recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.pull_to_refresh_layout, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.search_title, "field 'search_title'");
        target.search_title = finder.castView(view, R.id.search_title, "field 'search_title'");
        view = finder.findRequiredView(source, R.id.search_title_backup, "field 'search_title_backup'");
        target.search_title_backup = finder.castView(view, R.id.search_title_backup, "field 'search_title_backup'");
        view = finder.findRequiredView(source, R.id.clear_keyword, "field 'clear_keyword'");
        target.clear_keyword = finder.castView(view, R.id.clear_keyword, "field 'clear_keyword'");
        view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
        target.search_btn = finder.castView(view, R.id.search_btn, "field 'search_btn'");
        view = finder.findRequiredView(source, R.id.default_page, "field 'default_page'");
        // default_page is declared as a plain View, so it is stored without a cast.
        target.default_page = view;
        view = finder.findRequiredView(source, R.id.hotkeyword, "field 'hotkeyword'");
        target.hotkeyword = finder.castView(view, R.id.hotkeyword, "field 'hotkeyword'");
        view = finder.findRequiredView(source, R.id.recommendword, "field 'recommendword'");
        target.recommendword = finder.castView(view, R.id.recommendword, "field 'recommendword'");
    }

    @Override
    public void unbind(T target) {
        // Any field added to bind also needs a matching null assignment here.
        target.mRecyclerview = null;
        target.swipeRefresh = null;
        target.search_title = null;
        target.search_title_backup = null;
        target.clear_keyword = null;
        target.search_btn = null;
        target.default_page = null;
        target.hotkeyword = null;
        target.recommendword = null;
    }
}
