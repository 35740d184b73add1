/*
 * Feeds a list of ExpertModel rows to the subject RecyclerView, with an optional header view at
 * position 0. Whenever items is non-null the count is the item count plus one slot for the header,
 * and getDataPosition removes that slot to index items. onBindViewHolder skips the header and
 * fills each expert row with text, meeting-type colors, avatar and a click handler that reports
 * the items index and model to the OnItemClickListener. Items grow only through addItems;
 * updateWantMeet rewrites a follower label by uid.
 */
package cn.velvatra.taonao.modules.newsubject;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mentor.detail.model.FollowState;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The first list passed to addItems is kept itself, not copied, so later addItems calls also
     * append to that caller's list.
     */
    List<ExpertModel> items;
    private OnItemClickListener listener;
    private ArrayList<String> stringList = new ArrayList<>();
    private Activity activity;
    public SubjectListRecyclerViewAdapter(Activity activity) {
        this.activity=activity;
    }

    private View headerView;

    /**
     * Position 0 is TYPE_HEADER when a header is set; every other position is TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Announces a row inserted at 0 so an attached RecyclerView lays out the header.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Every model whose uid matches gets a follower label of the count plus 人想约, so 12 becomes
     * "12人想约"; the list redraws once per match.
     */
    public void updateWantMeet(FollowState event) {
        if (items != null && items.size() > 0) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ExpertModel model = items.get(i);
                if (model.getUid().equals(event.getUid())) {
                    model.setFollower(event.getFollower() + "人想约");
                    notifyDataSetChanged();
                }
            }
        }
    }

    public View getHeaderView() {
        return headerView;
    }


    /**
     * A null items list adopts the argument; otherwise its contents are appended. Callers notify
     * the adapter themselves, as SubjectActivity does.
     */
    public void addItems(List<ExpertModel> addItems) {
        if (this.items == null) {
            this.items = addItems;
        } else {
            this.items.addAll(addItems);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }


    /**
     * The header holder wraps the single headerView, so that view is reused rather than inflated;
     * expert rows inflate item_category_recyclerview.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return new ItemViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_recyclerview, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The items index is the holder's layout position minus the header slot: layout
            // position 3 with a header reads items.get(2).
            final int dataPosition = getDataPosition(itemViewHolder);
            if (items != null && items.size() > 0) {
                final ExpertModel model = items.get(dataPosition);
                itemViewHolder.position = position;
                itemViewHolder.title.setText(model.getTitle());
                itemViewHolder.name.setText(model.getName());
                itemViewHolder.company.setText(model.getTutortitle());
                itemViewHolder.service_type.setText(model.getMeettypetag());
                // Rows without a service city hide the place view; it is made visible again when a
                // row with a city binds to the same holder.
                if (!TextUtils.isEmpty(model.getServicecity())) {
                    itemViewHolder.meet_place.setVisibility(View.VISIBLE);
                    itemViewHolder.meet_place.setText(model.getServicecity());
                }else{
                    itemViewHolder.meet_place.setVisibility(View.GONE);
                }
                // Reset before the switch because case "1" may have hidden service_type for an
                // earlier row this holder showed.
                itemViewHolder.service_type.setVisibility(View.VISIBLE);
                // Meeting type "1" swaps the tag text for the address and hides the view when
                // there is none; "2" to "4" only recolor the tag; any other value leaves the
                // colors the holder last had.
                switch (model.getMeettype()){
                    case "1":
                        itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                        if(TextUtils.isEmpty(model.getAddr())){
                            itemViewHolder.service_type.setVisibility(View.GONE);
                        }else{
                            itemViewHolder.service_type.setVisibility(View.VISIBLE);
                            itemViewHolder.service_type.setText(model.getAddr());
                        }
                        break;
                    case "2":
                        itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_33bbff));
                        itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_def4ff));
                        break;
                    case "3":
                        itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_75bc19));
                        itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_ebfce5));
                        break;
                    case "4":
                        itemViewHolder.service_type.setTextColor(activity.getResources().getColor(R.color.s_f87b15));
                        itemViewHolder.service_type.setBackgroundColor(activity.getResources().getColor(R.color.s_fdf5df));
                        break;
                }
                itemViewHolder.want_meet.setText(model.getFollower());
                itemViewHolder.mentor_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The avatar string is parsed into a Uri for the drawee view after center-crop
                // scaling is set.
                Uri uri = Uri.parse(model.getAvatar());
                itemViewHolder.mentor_image.setImageURI(uri);

                // The listener is captured at bind time, so one set later takes effect for a row
                // only when it binds again. The click reports the items index, not the adapter
                // position.
                if (listener != null) {
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(dataPosition, model);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With items null there are no rows at all, header included; five items give six rows.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * Turns a holder's layout position into an index in items by removing the header slot when a
     * header is set; without one the position is returned unchanged.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        int adapterPosition = layoutPosition;
        if (headerView != null) {
            adapterPosition -= 1;
        }
        return adapterPosition;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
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
        /**
         * Adapter position recorded when the row is bound.
         */
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the row ids, so binding is skipped for it and its view
            // fields stay null.
            if (itemView == headerView) {
                return;
            }
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * SubjectActivity implements this to open the expert detail screen; position is the items
     * index.
     */
    interface OnItemClickListener {
        void onItemClick(int position, ExpertModel item);
    }
}
