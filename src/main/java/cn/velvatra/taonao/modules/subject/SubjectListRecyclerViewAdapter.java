/*
 * Lists a topic's experts under an optional header view in one RecyclerView. When a header is set,
 * position 0 is the header. getDataPosition then subtracts one from a holder's layout position to
 * index items, and getItemCount adds one slot. Rows are bound from ExpertInfo, with tags turned
 * into Tag objects, and clicks report the data index and the expert to the listener.
 * updateWantMeetCount rewrites one expert's want-meet text in place.
 */
package cn.velvatra.taonao.modules.subject;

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

import expert.ExpertInfo;

import mentor.detail.model.FollowState;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.tag.Tag;
import cn.velvatra.taonao.widget.tag.TagListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header's view type value also equals the header's adapter position.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    List<ExpertInfo> items;
    /**
     * Layout id inflated for every non-header row, chosen by the caller.
     */
    int itemLayoutRes;

    private SubjectItemClickListener listener;

    private View headerView;

    /**
     * Tags of the expert bound most recently. Each bind overwrites it and reads it only within
     * that bind.
     */
    List<ExpertInfo.ExpertTag> tags;
    private Activity activity;

    public void setOnItemClickListener(SubjectItemClickListener listener) {
        this.listener = listener;
    }

    public SubjectListRecyclerViewAdapter(Activity activity, int layoutRes) {
        this.itemLayoutRes = layoutRes;
        this.activity = activity;
    }

    /**
     * Matches experts by uid using equals, so an expert with a null uid throws. Each match gets
     * the follower count plus the want-meet suffix, for example 12 gives "12人想约", and a full
     * refresh.
     */
    public void updateWantMeetCount(FollowState followState) {
        if (items != null && items.size() > 0) {

            int size = items.size();
            for (int i = 0; i < size; i++) {
                ExpertInfo expert = items.get(i);

                if (expert.getUid().equals(followState.getUid())) {
                    expert.setWantMeetText(followState.getFollower() + "人想约");
                    notifyDataSetChanged();
                }
            }

        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Announces the header at position 0, which moves every expert one position down.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The first list is stored by reference, so later additions also change the caller's list.
     * Nothing is notified here; the caller must refresh.
     */
    public void addItems(List<ExpertInfo> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }

    private ArrayList<String> pendingNames = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header set is TYPE_HEADER. Without a header, position 0 is an
        // ordinary expert.
        return headerView != null && position == TYPE_HEADER ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;

        // The header holder wraps the single header view passed in, so that view is reused rather
        // than inflated.
        if (headerView != null && viewType == TYPE_HEADER) {
            holder = new ItemViewHolder(headerView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The header has nothing to bind here; whoever owns the header view sets its content.
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        // Uses the holder's layout position, not the position argument. With a header, layout
        // position 3 maps to items index 2.
        final int dataPosition = getDataPosition(itemViewHolder);

        final ExpertInfo expert = items.get(dataPosition);


        itemViewHolder.title.setText(expert.getTitle());
        itemViewHolder.name.setText(expert.getName());
        itemViewHolder.nameTitle.setText(expert.getNameTitle());

        itemViewHolder.meettype.setText(expert.getMeetType() + "|" + expert.getCompany());

        itemViewHolder.followedFlag.setText(expert.getFollowedFlag());


        // Both branches set visibility because holders are reused: the label is hidden for null or
        // empty discount text and shown otherwise.
        if (expert.getDiscount() == null || expert.getDiscount().equals("")) {
            itemViewHolder.discountFlag.setVisibility(View.GONE);
        } else {
            itemViewHolder.discountFlag.setVisibility(View.VISIBLE);
            itemViewHolder.discountFlag.setText(expert.getDiscount());
        }

        tags = expert.getTags();
        // An expert with no tags gets an empty tag list.
        if (tags != null && tags.size() > 0) {
            itemViewHolder.tagListView.setTags(buildTags(tags));
        } else {
            itemViewHolder.tagListView.setTags(new ArrayList<Tag>());
        }

        itemViewHolder.expertImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uri.parse throws NullPointerException on a null avatar string.
        Uri uri = Uri.parse(expert.getAvatar());
        itemViewHolder.expertImage.setImageURI(uri);

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are rebound. dataPosition and expert are captured here, so a
        // click reports the values from the last bind.
        if (listener != null) {
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(dataPosition, expert);
                }
            });
        }

    }

    /**
     * Turns each expert tag into a selectable Tag whose position is its index and whose text is
     * the tag name. Order is kept.
     */
    private List<Tag> buildTags(List<ExpertInfo.ExpertTag> tags) {
        List<Tag> tagList = new ArrayList<>();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            Tag tag = new Tag();
            tag.setPosition(i);
            tag.setSelectable(true);
            tag.setText(tags.get(i).getName());

            tagList.add(tag);
        }
        return tagList;
    }

    @Override
    public int getItemCount() {
        // Counts one extra slot whenever a list exists. For example, 5 experts give 6 positions.
        // With no list the count is 0, header included.
        return items == null ? 0 : items.size() + 1;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Without a header, the layout position is the data index itself.
        int actualPosition = holder.getLayoutPosition();
        int dataPosition = headerView != null ? actualPosition - 1 : actualPosition; // 内容对应的data下标
        return dataPosition;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.expert_image)
        SimpleDraweeView expertImage;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.tagview)
        TagListView tagListView;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.followed_flag)
        TextView followedFlag;

        @Bind(R.id.discount_flag)
        TextView discountFlag;

        @Bind(R.id.name_title)
        TextView nameTitle;

        @Bind(R.id.meettype)
        TextView meettype;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // The header holder skips binding and resizing, so all its view fields stay null.
            // onBindViewHolder returns before using them.
            if (itemView == headerView)
                return;

            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams layoutParams = expertImage.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            // For example, a screen width of 1080 gives a height of 1080*244/610 = 432.
            layoutParams.height = layoutParams.width * 244 / 610; // 610:244
            expertImage.setLayoutParams(layoutParams);


        }
    }

    /**
     * Reports a row click with the data index and its expert. It is package-private, so only
     * classes in this package can implement it.
     */
    interface SubjectItemClickListener {
        void onItemClick(int position, ExpertInfo expert);
    }
}
