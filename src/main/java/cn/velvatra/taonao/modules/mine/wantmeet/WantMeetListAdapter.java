/*
 * Renders followed mentors as list rows for the want-meet fragment. The fragment feeds pages in
 * through setData, which either replaces or appends to the inherited items list and redraws.
 * onCreateViewHolder inflates a row and remembers its Activity, which bindHolder later uses to
 * inflate one service line per service item, or a single no-service line when the service list is
 * empty. Optional texts such as publish time and want-meet count are hidden first and shown only
 * when present, so recycled rows do not keep stale values.
 */
package cn.velvatra.taonao.modules.mine.wantmeet;

import recycler.RecyclerAdapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.ExpertDetail;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import youmi.views.MoneyTextView;

public class WantMeetListAdapter extends RecyclerAdapter<ExpertDetail> {

    /**
     * Set from the parent's context each time a holder is created; bindHolder relies on it for
     * inflation, so createHolder must have run first.
     */
    private Activity activity;
    private FragmentManager fragmentManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    public WantMeetListAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int type) {
        // Casting assumes the RecyclerView sits in an Activity context; any other context type
        // throws ClassCastException.
        activity = (Activity) viewGroup.getContext();
        View v = LayoutInflater.from(activity).inflate(R.layout.item_discover_detail, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Appends only when a list already exists and refresh is false; otherwise the passed list
     * itself becomes items. For example, with 10 items, setData(page2 of 10, false) leaves 20,
     * while setData(page1, true) leaves just page1's rows.
     */
    public void setData(ArrayList<ExpertDetail> items, boolean refresh) {
        if (this.items != null && !refresh) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void bindHolder(ViewHolder holder, int i) {

        // Hidden before binding because a recycled holder may still show values from a previous
        // row; they are made visible again below only when the data has text.
        holder.timeago.setVisibility(View.GONE);
        holder.wantyue.setVisibility(View.GONE);

        final ExpertDetail data = items.get(i);
        if (!TextUtils.isEmpty(data.getName())) {
            holder.name.setText(data.getName().trim());
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.title.setText(data.getTitle().trim());
        }
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            holder.expertImage.setImageURI(data.getImageUrl());
        }

        final List<ExpertDetail.ServiceItem> services = data.getServices();

        //先判断是否为空，避免空指针
        if (services != null && services.size() != 0) {

            //先移除，再添加，避免复用时重复添加
            holder.serviceContainer.removeAllViews();

            // One inflated service line per item, so a mentor with 3 services gets 3 rows in the
            // container.
            for (int m = 0; m < services.size(); m++) {
                View serviceView = LayoutInflater.from(activity).inflate(R.layout.item_discover_service, null);
                TextView serviceName = (TextView) serviceView.findViewById(R.id.service_name);
                MoneyTextView servicePrice = (MoneyTextView) serviceView.findViewById(R.id.service_price);
                serviceName.setText(services.get(m).getName().trim());
                servicePrice.setText(services.get(m).getPrice().trim());
                holder.serviceContainer.addView(serviceView);
            }

        }

        // An empty but non-null service list gets one line with the no-service label made visible
        // instead of prices.
        if (services != null && services.size() == 0) {
            holder.serviceContainer.removeAllViews();
            View serviceView = LayoutInflater.from(activity).inflate(R.layout.item_discover_service, null);
            final TextView tv_no_service = (TextView) serviceView.findViewById(R.id.no_service);

            tv_no_service.setVisibility(View.VISIBLE);
            holder.serviceContainer.addView(serviceView);
        }

        if (!TextUtils.isEmpty(data.getPublishTime())) {
            holder.timeago.setVisibility(View.VISIBLE);
            holder.timeago.setText(data.getPublishTime());
        }
        if (!TextUtils.isEmpty(data.getWantYue())) {
            holder.wantyue.setVisibility(View.VISIBLE);
            holder.wantyue.setText(data.getWantYue().trim());
        }

    }

    /**
     * Views are resolved by ButterKnife in the constructor, so the fields are ready as soon as
     * createHolder returns.
     */
    class ViewHolder extends RecyclerAdapter.RecyclerViewHolder {
        @Bind(R.id.expert_image)
        SimpleDraweeView expertImage;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.wantyue)
        TextView wantyue;
        @Bind(R.id.timeago)
        TextView timeago;
        @Bind(R.id.service_container)
        LinearLayout serviceContainer;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }
}
