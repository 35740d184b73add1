/*
 * Binds the eight views of ManagerServiceFragmentListAdapter.ViewHolder for ButterKnife and
 * releases them again. bind looks up each id in the row, requires it to exist, casts it to the
 * field's declared type and assigns it. The eight views are the image, title, price, purchase
 * count, the three action buttons and the status label. unbind clears all eight fields to null, so
 * the holder no longer refers to the row's views.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Adapter holder for binding for ViewHolder
 */
public class ManagerServiceFragmentListAdapter$ViewHolder$$ViewBinder<T extends ManagerServiceFragmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at once, with a message naming the field, if the row layout lacks that
        // id. Every layout passed to the adapter must therefore define all eight ids.
        view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
        target.expertImage = finder.castView(view, R.id.expert_image, "field 'expertImage'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.number_purchased, "field 'number_purchased'");
        target.number_purchased = finder.castView(view, R.id.number_purchased, "field 'number_purchased'");
        view = finder.findRequiredView(source, R.id.edit_service, "field 'edit_service'");
        target.edit_service = finder.castView(view, R.id.edit_service, "field 'edit_service'");
        view = finder.findRequiredView(source, R.id.modify_price, "field 'modify_price'");
        target.modify_price = finder.castView(view, R.id.modify_price, "field 'modify_price'");
        view = finder.findRequiredView(source, R.id.stop_service, "field 'stop_service'");
        target.stop_service = finder.castView(view, R.id.stop_service, "field 'stop_service'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order.
        target.expertImage = null;
        target.title = null;
        target.price = null;
        target.number_purchased = null;
        target.edit_service = null;
        target.modify_price = null;
        target.stop_service = null;
        target.status = null;
    }
}
