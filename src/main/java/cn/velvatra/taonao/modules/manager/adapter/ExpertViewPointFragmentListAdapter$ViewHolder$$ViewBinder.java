/*
 * Binds and releases the title TextView of ExpertViewPointFragmentListAdapter.ViewHolder for
 * ButterKnife. bind finds R.id.title in the row, failing if it is absent, and casts it into the
 * field; unbind sets the field back to null.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

/**
 * Adapter holder for binding for ViewHolder
 */
public class ExpertViewPointFragmentListAdapter$ViewHolder$$ViewBinder<T extends ExpertViewPointFragmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;


        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");

    }

    @Override
    public void unbind(T target) {
        target.title = null;

    }
}
