/*
 * Connects each of the twelve SellerListAdapter.ViewHolder fields to its view in a list row, using
 * ButterKnife. bind looks up each view by id in the source through the Finder. It casts the view
 * when the field is a TextView and assigns the three layout fields as plain Views. unbind sets
 * every field back to null.
 */
package cn.velvatra.taonao.modules.mine.seller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

public class SellerListAdapter$ViewHolder$$ViewBinder<T extends SellerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView needs the id to exist in the row layout, and the quoted field name is
        // the label ButterKnife uses in its error when the view is missing.
        view = finder.findRequiredView(source, R.id.service_title, "field 'service_title'");
        target.service_title = finder.castView(view, R.id.service_title, "field 'service_title'");
        view = finder.findRequiredView(source, R.id.buyer, "field 'buyer'");
        target.buyer = finder.castView(view, R.id.buyer, "field 'buyer'");
        view = finder.findRequiredView(source, R.id.meet_place_layout, "field 'meet_place_layout'");
        // Layout fields are typed as View, so the found view is assigned without a cast.
        target.meet_place_layout = view;
        view = finder.findRequiredView(source, R.id.buy_place, "field 'buy_place'");
        target.buy_place = finder.castView(view, R.id.buy_place, "field 'buy_place'");
        view = finder.findRequiredView(source, R.id.buy_place_str, "field 'buy_place_str'");
        target.buy_place_str = finder.castView(view, R.id.buy_place_str, "field 'buy_place_str'");
        view = finder.findRequiredView(source, R.id.meet_time_layout, "field 'meet_time_layout'");
        target.meet_time_layout = view;
        view = finder.findRequiredView(source, R.id.im_tim_str, "field 'im_tim_str'");
        target.im_tim_str = finder.castView(view, R.id.im_tim_str, "field 'im_tim_str'");
        view = finder.findRequiredView(source, R.id.im_time, "field 'im_time'");
        target.im_time = finder.castView(view, R.id.im_time, "field 'im_time'");
        view = finder.findRequiredView(source, R.id.accpet_money, "field 'accpet_money'");
        target.accpet_money = finder.castView(view, R.id.accpet_money, "field 'accpet_money'");
        view = finder.findRequiredView(source, R.id.accpet_money_layout, "field 'accpet_money_layout'");
        target.accpet_money_layout = view;
        view = finder.findRequiredView(source, R.id.option_btn, "field 'option_btn'");
        target.option_btn = finder.castView(view, R.id.option_btn, "field 'option_btn'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
    }

    /**
     * Every bound field is cleared so the holder no longer references the row's views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.service_title = null;
        target.buyer = null;
        target.meet_place_layout = null;
        target.buy_place = null;
        target.buy_place_str = null;
        target.meet_time_layout = null;
        target.im_tim_str = null;
        target.im_time = null;
        target.accpet_money = null;
        target.accpet_money_layout = null;
        target.option_btn = null;
        target.status = null;
    }
}
