/*
 * Shows a list of image tiles from LunboModel entries and opens a screen when one is tapped.
 * onBindViewHolder loads each tile's image and stores its position in the holder. The holder's
 * click handler reads the entry at that position and, depending on its type, starts
 * ContainerActivity with either a detail list fragment or a web fragment. The activity used for
 * those intents is captured in onCreateViewHolder.
 */
package cn.velvatra.taonao.modules.discover.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velvatra.mentor.models.LunboModel;

import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.discover.DiscoverDetailListFragment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import youmi.ContainerActivity;

public class DiscoverItemAdapter extends RecyclerView.Adapter {


    private Activity activity;
    private List<LunboModel> items = new ArrayList<LunboModel>();
    private FragmentManager fragment;
    public DiscoverItemAdapter(FragmentManager fragment){
        this.fragment=fragment;
    }

    @Override
    public DiscoverItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        activity = (Activity) parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover, null);
        DiscoverItemViewHolder discoverItemViewHolder = new DiscoverItemViewHolder(itemView);
        return discoverItemViewHolder;
    }

    class DiscoverItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Updated on every bind, so a click looks up the entry this holder last showed.
         */
        public int position;
        public SimpleDraweeView image;

        public DiscoverItemViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            LunboModel discoverItem = items.get(position);

            // Type yktutorlist opens the detail list fragment with the entry's title and detail
            // URL. Type h5 opens the web fragment with only the detail URL. Any other or empty
            // type does nothing.
            if(!TextUtils.isEmpty(discoverItem.getTypes())&&discoverItem.getTypes().equals("yktutorlist")){
                Intent intent=new Intent(activity,ContainerActivity.class);
                intent.putExtra("key.fragmentClass", DiscoverDetailListFragment.class);
                intent.putExtra("key.title",discoverItem.getUrltitle());
                intent.putExtra("key.url",discoverItem.getDetailurl());
                activity.startActivity(intent);
            }
            if(!TextUtils.isEmpty(discoverItem.getTypes())&&discoverItem.getTypes().equals("h5")){
                Intent intent=new Intent(activity,ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WebFragment.class);
                intent.putExtra("WEBURL",discoverItem.getDetailurl());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractHolder, int position) {
        DiscoverItemViewHolder holder = (DiscoverItemViewHolder) abstractHolder;
        holder.position = position;
        // An entry with an empty image address leaves the tile's current image unchanged.
        if (!TextUtils.isEmpty(items.get(position).getImage())) {
            holder.image.setImageURI(items.get(position).getImage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The incoming entries are copied into this adapter's own list after clearing it, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    public void setItems(List<LunboModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
