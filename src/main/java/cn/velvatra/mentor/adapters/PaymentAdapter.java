/*
 * ListView adapter over the pay channels it is given. Each row is the platform's
 * simple_list_item_1 TextView showing a display name for the channel's method code. The list
 * reference is kept as passed, so later changes to it show after notifyDataSetChanged.
 */
package cn.velvatra.mentor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.velvatra.mentor.models.PayPaymentModel;

/**
 * The pay channels offered for an order, one row each.
 */
public class PaymentAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<PayPaymentModel> payments;

    public PaymentAdapter(Context context, ArrayList<PayPaymentModel> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below works;
            // recycled rows are reused as they are.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getName(payments.get(position).getMethod()));
        return convertView;
    }

    /**
     * Known method codes map to fixed display names; any other code is shown as it is, so "cash"
     * stays "cash".
     */
    private static String getName(String method) {
        switch (method) {
            case "alipay":
                return "支付宝";
            case "weixinpay":
                return "微信";
            case "unionpay":
                return "银联";
            case "wap":
                return "网页支付";
            default:
                return method;
        }
    }
}
