/*
 * Binds the order-payment screen's list of payment methods, its amount, balance and tip text
 * views, and its layout containers to fields of the fragment. It also wires taps on the help link
 * and the confirm-payment button to the fragment's onClick. The fragment fills and shows these
 * views once the payment info arrives, so every id listed must exist in its layout.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import youmi.views.AtMostListView;

public class ServicePayFragment$$ViewBinder<T extends ServicePayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing view fails immediately with the quoted field name, so the layout and the
        // fragment's fields must stay in step.
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
        target.orderAmt = finder.castView((View) finder.findRequiredView(source, R.id.order_amt, "field 'orderAmt'"), R.id.order_amt, "field 'orderAmt'");
        target.balance = finder.castView((View) finder.findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'");
        target.amount = finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
        View view;
        // The help view and the pay button are both stored in a field and given a click listener,
        // so one lookup serves both purposes.
        view = (View) finder.findRequiredView(source, R.id.pay_help, "field 'payHelp' and method 'onClick'");
        target.payHelp = finder.castView(view, R.id.pay_help, "field 'payHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sdkLayout = finder.castView((View) finder.findRequiredView(source, R.id.sdk_layout, "field 'sdkLayout'"), R.id.sdk_layout, "field 'sdkLayout'");
        view = (View) finder.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
        target.orderPay = finder.castView(view, R.id.order_pay, "field 'orderPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.balanceLayout = finder.castView((View) finder.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout'"), R.id.balance_layout, "field 'balanceLayout'");
        target.amountLayout = finder.castView((View) finder.findRequiredView(source, R.id.amount_layout, "field 'amountLayout'"), R.id.amount_layout, "field 'amountLayout'");
        target.tips = finder.castView((View) finder.findRequiredView(source, R.id.tips, "field 'tips'"), R.id.tips, "field 'tips'");
    }

    @Override
    public void unbind(T target) {
        // Every bound field is reset to null on unbind. The fragment's network callbacks check one
        // of these fields for null to detect a destroyed view.
        target.mListView = null;
        target.orderAmt = null;
        target.balance = null;
        target.amount = null;
        target.payHelp = null;
        target.sdkLayout = null;
        target.orderPay = null;
        target.balanceLayout = null;
        target.amountLayout = null;
        target.tips = null;
    }
}
