/*
 * Binds the payment-complete screen's price and payment-method text views and routes taps on its
 * three action views to the fragment's single onClick handler, which tells them apart by view id.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ServicePayCompleteFragment$$ViewBinder<T extends ServicePayCompleteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup fails with the quoted field description if the layout lacks that
        // id, so a renamed layout id surfaces at bind time rather than later as a null field.
        target.orderPrice = finder.castView((View) finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'"), R.id.order_price, "field 'orderPrice'");
        target.payWay = finder.castView((View) finder.findRequiredView(source, R.id.pay_way, "field 'payWay'"), R.id.pay_way, "field 'payWay'");
        View view;
        // The single local view is reused for the three click targets, each of which gets its own
        // debouncing listener.
        view = (View) finder.findRequiredView(source, R.id.go_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.go_list, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.call_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbinding clears only the two view fields; the click listeners stay attached to views
        // that are being discarded anyway.
        target.orderPrice = null;
        target.payWay = null;
    }
}
