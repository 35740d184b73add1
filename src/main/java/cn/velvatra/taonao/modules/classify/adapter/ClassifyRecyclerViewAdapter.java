/*
 * Adapts a list of ExpertModel entries to a RecyclerView, one row per entry showing avatar, title,
 * name, company, a service label, an optional meeting place and the follower text. The service
 * label's text, colors, background and visibility depend on the entry's meettype string and are
 * set in onBindViewHolder. Each ItemViewHolder records the position it was last bound to and
 * forwards row clicks, with that position, to the ItemActionListener given to setItemListener.
 * updateItems either replaces the list or extends it in place.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ClassifyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to look up color resources while binding.
     */
    private Activity activity;
    ArrayList<ExpertModel>  items;
    /**
     * May stay null, in which case clicks and long presses do nothing.
     */
    private ItemActionListener itemListener;

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public ClassifyRecyclerViewAdapter(Activity activity, ArrayList<ExpertModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public ArrayList<ExpertModel> getItems() {
        return items;
    }

    /**
     * If needClear is true or there is no list yet, newItems becomes the list; otherwise newItems
     * is appended, for example 10 items plus 5 gives 15. Appending changes the list object the
     * caller passed in earlier. No change notification is sent here, so the caller must trigger
     * the refresh.
     */
    public void updateItems(ArrayList<ExpertModel> newItems,boolean needClear){
        if(items == null || needClear){
            items = newItems;
        }else{
            items.addAll(newItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_recyclerview, parent, false);
        return new ItemViewHolder(v);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (items == null || items.size()<=0) return;
        final  ExpertModel info = items.get(position);
        // Saved so that onClick reports the position this row was bound with.
        itemHolder.position = position;

        itemHolder.title.setText(info.getTitle());
        itemHolder.name.setText(info.getName());
        itemHolder.company.setText(info.getCompany());
        // The tag text, gray color and visibility are set before the switch because holders are
        // reused across rows; values other than "1" to "4" keep this state.
        itemHolder.service_type.setText(info.getMeettypetag());
        itemHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_808080));
        itemHolder.service_type.setVisibility(View.VISIBLE);
         switch (info.getMeettype()){
             // Type 1 replaces the tag text with the address on a transparent background and hides
             // meet_place.
             case "1":
                 itemHolder.meet_place.setVisibility(View.GONE);
                 itemHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                 // For type 1, an empty or missing address hides the service label entirely.
                 if(info.getAddr() == null || info.getAddr().equals("")) {
                     itemHolder.service_type.setVisibility(View.GONE);
                     break ;
                 }
                 itemHolder.service_type.setVisibility(View.VISIBLE);
                 itemHolder.service_type.setText(info.getAddr());
                 break ;
             // Types 2 and 3 keep the type tag text and only recolor it, each with its own text
             // and background color resources.
             case "2":
                 itemHolder.meet_place.setVisibility(View.GONE);
                 itemHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_33bbff));
                 itemHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_def4ff));
                 break;
             case "3":
                 itemHolder.meet_place.setVisibility(View.GONE);
                 itemHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_75bc19));
                 itemHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_ebfce5));
                 break;
             // Type 4 is the only case that shows meet_place, filled with the address, next to the
             // recolored type tag.
             case "4":
                 itemHolder.meet_place.setVisibility(View.VISIBLE);
                 itemHolder.meet_place.setText(info.getAddr());
                 itemHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_f87b15));
                 itemHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_fdf5df));
                 break;
         }
        itemHolder.want_meet.setText(info.getFollower());
        itemHolder.mentor_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The avatar string is parsed as is, and the drawee view loads the image from the
        // resulting Uri.
        Uri uri = Uri.parse(info.getAvatar());
        itemHolder.mentor_image.setImageURI(uri);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's bound views and the position last bound, and relays a click on the whole
     * row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.mentor_image)
        SimpleDraweeView mentor_image;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.company)
        TextView company;
        @Bind(R.id.service_type)
        TextView service_type;
        @Bind(R.id.meet_place)
        TextView meet_place;
        @Bind(R.id.want_meet)
        TextView want_meet;
        public int position;
        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Passes the holder itself so the listener can reach this row's views.
            if(itemListener != null) itemListener.onItemClick( v ,position,this);
        }

        @Override
        public boolean onLongClick(View v) {
            if(itemListener != null) return itemListener.onItemLongClick(position);
            return false;
        }
    }

    public interface ClickListener {
        public void onClick2(View view);
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position,ItemViewHolder holder);
    }

    /**
     * Implemented by a screen that reacts to row taps and long presses. The boolean returned by
     * onItemLongClick becomes the long-click result.
     */
    public interface ItemActionListener {
        public void onItemClick(View view, int position,ItemViewHolder holder);

        public boolean onItemLongClick(int position);
    }
}
