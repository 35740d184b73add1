/*
 * Shows a list of OrderModel choices, each with its name and a check mark. The mark appears, with
 * the title in red_text, only for orders whose isSelect flag is set. Rows are recycled through a
 * ButterKnife-bound ViewHolder kept in the view tag, so getView sets both color and check
 * visibility on every call. updateOrders appends to the current list, or adopts newOrders when
 * there is none.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.model.OrderModel;

import java.util.ArrayList;

public class OrderListViewAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<OrderModel> orders;

    public OrderListViewAdapter(Activity activity, ArrayList<OrderModel> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * No notifyDataSetChanged here, so the caller triggers the redraw. Appending changes the list
     * object passed to the constructor.
     */
    public void updateOrders(ArrayList<OrderModel> newOrders){
        if(orders == null) orders = newOrders;
        else orders.addAll(newOrders);
    }

    /**
     * Returns null for a null or empty list; for a non-empty list, a position outside it throws
     * from get.
     */
    public OrderModel getOrder(int position){
        return (orders == null || orders.size()<=0) ? null : orders.get(position);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Unlike getOrder, only a null list yields null here; getItem goes through this method.
     */
    public OrderModel getOrderAt(int position){
        return orders == null ? null : orders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_category_title_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        OrderModel order = orders.get(position);
        holder.title.setText(order.getName());
        // Both branches set color and visibility because a recycled row otherwise keeps what the
        // previous order left.
        if(order.isSelect()){
            holder.title.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.checkFlag.setVisibility(View.VISIBLE);
        }else {
            holder.title.setTextColor(activity.getResources().getColor(R.color.s_404040));
            holder.checkFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fields are package-visible so the ButterKnife binder can assign them.
     */
    class ViewHolder{
        @Bind(R.id.textView)
        TextView title;
        @Bind(R.id.check_flag)
        ImageView checkFlag;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
