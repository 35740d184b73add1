/*
 * Supplies expert rows to a ListView from a list of ExpertInfo objects that callers can replace,
 * append to or clear. getView reuses recycled rows through a ViewHolder kept as the row's tag,
 * fills the text views, hides the discount label when there is no discount, turns expert tags into
 * Tag objects for the tag view, and loads the avatar from its URI. updateWantMeetCount rewrites
 * the want-meet text of matching experts when a follow count changes. setItems and appendItems do
 * not notify the list, so callers call notifyDataSetChanged afterwards.
 */
package cn.velvatra.taonao.modules.category.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class CategoryFragmentListAdapter extends BaseAdapter {
    /**
     * Shared with the caller: appendItems adds to this same list object, so the list handed to the
     * constructor grows too. A null list counts as empty in getCount.
     */
    ArrayList<ExpertInfo> items;
    int layoutId;
    /**
     * Tags of the row last bound in getView, kept only as a working value between steps of that
     * call.
     */
    List<ExpertInfo.ExpertTag> tags;
    private Activity activity;

    @Override
    public Object getItem(int position) {
        return findItem(position);
    }

    public CategoryFragmentListAdapter(Activity activity, ArrayList<ExpertInfo> items, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;
    }

    public ArrayList<ExpertInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<ExpertInfo> items) {
        this.items = items;
    }

    /**
     * Compares every item's uid with the state's uid and sets that item's text to the follower
     * count plus a suffix, e.g. 12 followers gives "12人想约". It keeps scanning after a match, so
     * duplicate uids all update, and it notifies once per match.
     */
    public void updateWantMeetCount(FollowState followState) {
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ExpertInfo info = items.get(i);
                if (info.getUid().equals(followState.getUid())) {
                    info.setWantMeetText(followState.getFollower() + "人想约");
                    notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Adds in place when a list exists. After setItems(null) the incoming list itself becomes the
     * adapter's list, so later appends also change that list.
     */
    public void appendItems(ArrayList<ExpertInfo> items) {
        if (this.items==null){
            this.items=items;
        }else {
            this.items.addAll(items);
        }
    }


    /**
     * Unlike findItem, returns null for an empty list, but a position past the end still throws
     * from get.
     */
    public ExpertInfo getItemAt(int position) {
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null only when no list is set; an index past the end throws, so callers check it
     * against getCount first, as the fragment's click handler does.
     */
    public ExpertInfo findItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads items without a null check; this relies on the ListView asking only for positions
     * below getCount, which is 0 when the list is null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as tag, so inflation and view lookup happen
        // once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpertInfo item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.name.setText(item.getName());
        holder.nameTitle.setText(item.getNameTitle());
        // Joins meet type and company with a bar, e.g. values A and B show as "A|B".
        holder.meettype.setText(item.getMeetType()+"|"+item.getCompany());
        holder.followedFlag.setText(item.getFollowedFlag());
        // Null and empty discounts both hide the label with GONE so it takes no space; a reused
        // row that hid it is made visible again for an item with a discount.
        if (item.getDiscount() == null || item.getDiscount().equals("")) {
            holder.discountFlag.setVisibility(View.GONE);
        } else {
            holder.discountFlag.setVisibility(View.VISIBLE);
            holder.discountFlag.setText(item.getDiscount());
        }
        tags = item.getTags();
        // When an item has no tags the tag view is cleared, so a reused view does not keep tags
        // from an earlier item.
        if (tags != null && tags.size() > 0) {
            holder.tagListView.setTags(toTags(tags));
        } else {
            holder.tagListView.setTags(new ArrayList<Tag>());
        }
        holder.expertImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Uri uri = Uri.parse(item.getAvatar());
        holder.expertImage.setImageURI(uri);

        return convertView;
    }

    /**
     * Builds one selectable Tag per expert tag, with its list index as position and its name as
     * text.
     */
    private List<Tag> toTags(List<ExpertInfo.ExpertTag> tags) {
        List<Tag> mTags = new ArrayList<Tag>();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            Tag tag = new Tag();
            tag.setPosition(i);
            tag.setSelectable(true);
            tag.setText(tags.get(i).getName());
            mTags.add(tag);
        }
        return mTags;
    }

    /**
     * Inner, non-static class, because the constructor needs the adapter's activity to size the
     * image.
     */
    class ViewHolder {
        @Bind(R.id.expert_image)
        SimpleDraweeView expertImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tagview)
        TagListView tagListView;
        @Bind(R.id.followed_flag)
        TextView followedFlag;
        @Bind(R.id.discount_flag)
        TextView discountFlag;
        @Bind(R.id.name_title)
        TextView nameTitle;
        @Bind(R.id.meettype)
        TextView meettype;


        /**
         * Binds the fields first, since expertImage is read right after. The image is then set to
         * the full screen width with height = width * 244 / 610 (integer division), e.g. a
         * 1080-pixel-wide screen gives 1080 * 244 / 610 = 432 pixels high.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams params = expertImage.getLayoutParams();
            params.width= ScreenUtils.getScreenWidth(activity);
            params.height=params.width * 244 / 610;
           expertImage.setLayoutParams(params);
        }
    }
}
