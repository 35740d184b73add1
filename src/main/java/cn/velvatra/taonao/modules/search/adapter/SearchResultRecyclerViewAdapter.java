/*
 * Shows search results from a list of ExpertModel in a RecyclerView, one inflated row per entry.
 * The constructor supplies the first list, and updateItems later replaces or extends it.
 * getItemCount and onBindViewHolder both read that same list. Each row's holder remembers the
 * position it was last bound at, and its click handler passes that position to the listener set
 * with setItemActionListener. The entry's meet type decides how the service-type and meeting-place
 * labels look.
 */
package cn.velvatra.taonao.modules.search.adapter;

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

public class SearchResultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface SearchViewClickListener {

        void onClick3(View view);
    }

    ArrayList<ExpertModel> items;

    private Activity activity;


    public void setItemActionListener(SearchItemActionListener listener) {
        this.itemActionListener = listener;
    }

    private SearchItemActionListener itemActionListener;


    public SearchResultRecyclerViewAdapter(Activity activity, ArrayList<ExpertModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public ArrayList<ExpertModel> getItems() {
        return items;
    }

    /**
     * When isNew is true or no list exists yet, the passed list replaces the current one.
     * Otherwise its entries are appended to the current list object, which may be the one the
     * caller passed earlier. Appending null throws NullPointerException from addAll. No notify
     * call happens here, so the caller must refresh the RecyclerView afterwards.
     */
    public void updateItems(ArrayList<ExpertModel> items, boolean isNew) {
        if (this.items == null || isNew) {//create or refresh
            this.items = items;
        } else {
            this.items.addAll(items);//add more
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever the viewType. Passing false for attachToRoot
        // leaves adding the view to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_recyclerview, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // With a null or empty list the holder is left showing whatever it held before.
        if (items == null || items.size() <= 0) return;

        ExpertModel item = items.get(position);
        // Stored so the click handlers report the position this row was last bound at.
        itemViewHolder.position = position;

        itemViewHolder.title.setText(item.getTitle());
        itemViewHolder.name.setText(item.getName());
        itemViewHolder.company.setText(item.getCompany());
        // The service-type label is reset to its default text, text colour and visibility before
        // the switch. Holders are reused, and an earlier row may have hidden or recoloured this
        // label.
        itemViewHolder.service_type.setText(item.getMeettypetag());
        itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_808080));
        itemViewHolder.service_type.setVisibility(View.VISIBLE);


        // Case "1" hides the meeting place and shows the address in the service-type label, or
        // hides that label too when the address is null or empty. Cases "2" and "3" only recolour
        // the label. Case "4" also shows the address in the meeting-place label. Any other value
        // keeps the defaults set above and leaves meet_place as the previous binding set it. A
        // null meet type throws NullPointerException from the String switch.
        switch (item.getMeettype()) {
            case "1":
                itemViewHolder.meet_place.setVisibility(View.GONE);
                itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                if (item.getAddr() == null || item.getAddr().equals("")) {
                    itemViewHolder.service_type.setVisibility(View.GONE);
                } else {
                    itemViewHolder.service_type.setVisibility(View.VISIBLE);
                    itemViewHolder.service_type.setText(item.getAddr());
                }
                break;
            case "2":
                itemViewHolder.meet_place.setVisibility(View.GONE);
                itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_33bbff));
                itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_def4ff));
                break;
            case "3":
                itemViewHolder.meet_place.setVisibility(View.GONE);
                itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_75bc19));
                itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_ebfce5));
                break;
            case "4":
                itemViewHolder.meet_place.setVisibility(View.VISIBLE);
                itemViewHolder.meet_place.setText(item.getAddr());
                itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_f87b15));
                itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_fdf5df));
                break;
        }


        itemViewHolder.want_meet.setText(item.getFollower());

        itemViewHolder.mentor_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uri.parse throws NullPointerException on a null string, so every entry needs a non-null
        // avatar.
        Uri uri = Uri.parse(item.getAvatar());
        itemViewHolder.mentor_image.setImageURI(uri);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's views, which ButterKnife fills in from the constructor, and handles clicks
     * on the whole row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.mentor_image)
        SimpleDraweeView mentor_image; //头像

        @Bind(R.id.title)
        TextView title; //头衔

        @Bind(R.id.name)
        TextView name; //姓名

        @Bind(R.id.company)
        TextView company; //公司

        @Bind(R.id.service_type)
        TextView service_type; //服务类型信息

        @Bind(R.id.meet_place)
        TextView meet_place; //见面地点信息

        @Bind(R.id.want_meet)//想约
        TextView want_meet;

        /**
         * Written in onBindViewHolder. It is the index into items that the listener receives.
         */
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the short-click listener is attached to the row view here.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks are ignored.
            if (itemActionListener != null) {
                itemActionListener.onItemClick(v, position, this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener's result tells Android whether the long click was consumed. Returning
            // false without a listener lets the event pass on.
            if (itemActionListener != null) {
                return itemActionListener.onItemLongClick(position);
            }
            return false;
        }

    }

    /**
     * Receives row clicks with the bound position and the holder, and long clicks with the
     * position only.
     */
    public interface SearchItemActionListener {
        void onItemClick(View v, int i, ItemViewHolder holder);

        boolean onItemLongClick(int i);
    }

    public interface SearchItemClickListener {
        void onItemClick(View v, int i, ItemViewHolder holder);
    }
}
