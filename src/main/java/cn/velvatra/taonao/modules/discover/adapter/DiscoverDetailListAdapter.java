/*
 * Feeds expert entries into a recycler list, one row per entry, showing a photo, name, title, a
 * list of service rows and two optional texts. setItems replaces or extends the backing list and
 * refreshes the view. onCreateViewHolder inflates a row and records the hosting activity.
 * onBindViewHolder later uses that activity to inflate each service row, so binding relies on a
 * holder having been created first.
 */
package cn.velvatra.taonao.modules.discover.adapter;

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

public class DiscoverDetailListAdapter extends RecyclerAdapter{



    private Activity activity;
    private FragmentManager fragment;

    public DiscoverDetailListAdapter(FragmentManager fragment){
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is cast to Activity, so this list has to sit inside an activity, or
        // the cast fails.
        activity=(Activity)parent.getContext();
        View v= LayoutInflater.from(activity).inflate(R.layout.item_discover_detail,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }

    /**
     * With replace false and a list already set, the new entries are appended, so 10 held plus 5
     * passed gives 15. Otherwise the passed list itself becomes the backing list.
     */
    public void setItems(ArrayList<ExpertDetail> items,boolean replace) {
        if (this.items != null && !replace) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractHolder, int position) {
        ViewHolder holder=(ViewHolder)abstractHolder;

        // Both optional texts start hidden on every bind, since a recycled holder may still show
        // them from an earlier entry. They are shown again further down only when the entry has a
        // value.
        holder.timeago.setVisibility(View.GONE);
        holder.wantyue.setVisibility(View.GONE);

        ExpertDetail expertDetail=(ExpertDetail)items.get(position);
        if(!TextUtils.isEmpty(expertDetail.getName())){
            holder.name.setText(expertDetail.getName().trim());
        }
        if(!TextUtils.isEmpty(expertDetail.getTitle())){
            holder.title.setText(expertDetail.getTitle().trim());
        }
        if(!TextUtils.isEmpty(expertDetail.getImageUrl())){
            holder.expertImage.setImageURI(expertDetail.getImageUrl());
        }
        List<ExpertDetail.ServiceItem> list=expertDetail.getServices();
        // A non-empty service list clears the container and adds one inflated row per service, so
        // three services give three rows in the same order.
        if(list!= null && list.size()!=0){
            holder.serviceContainer.removeAllViews();
            for(int i=0;i<list.size();i++){
                View v= LayoutInflater.from(activity).inflate(R.layout.item_discover_service,null);
                TextView name=(TextView)v.findViewById(R.id.service_name);
                MoneyTextView price=(MoneyTextView)v.findViewById(R.id.service_price);
                // Name and price are trimmed when present; a service missing either one shows it
                // as empty.
                name.setText(list.get(i).getName()==null?"":list.get(i).getName().trim());
                price.setText(list.get(i).getPrice()==null?"":list.get(i).getPrice().trim());
                holder.serviceContainer.addView(v);
            }
        }
        // An empty list clears the container and adds a single service row with its no_service
        // text made visible. A null list matches neither branch and leaves the container as it
        // was.
        if(list!=null&&list.size()==0){
            holder.serviceContainer.removeAllViews();
            View v= LayoutInflater.from(activity).inflate(R.layout.item_discover_service,null);
            TextView noService=(TextView)v.findViewById(R.id.no_service);
            noService.setVisibility(View.VISIBLE);
            holder.serviceContainer.addView(v);
        }
        if(!TextUtils.isEmpty(expertDetail.getPublishTime())){
            holder.timeago.setVisibility(View.VISIBLE);
            // The publish time is shown with a fixed suffix appended.
            holder.timeago.setText(expertDetail.getPublishTime()+"发布");
        }
        if(!TextUtils.isEmpty(expertDetail.getWantYue())){
            holder.wantyue.setVisibility(View.VISIBLE);
            holder.wantyue.setText(expertDetail.getWantYue().trim());
        }
    }

    class ViewHolder extends RecyclerViewHolder {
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
