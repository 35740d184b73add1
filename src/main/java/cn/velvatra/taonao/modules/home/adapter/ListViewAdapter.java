/*
 * Fills a list of expert rows from ExpertModel items, using a caller-supplied layout that must
 * contain the ids bound by ViewHolder. getView inflates a row once and caches its ViewHolder in
 * the view's tag. On every call it writes the title, names, follow text, an optional discount
 * label, the tag strip and the cover image. updateItem and appendItems both change the shared list
 * in place. updateItem refreshes the list itself, while appendItems leaves the refresh to the
 * caller.
 */
package cn.velvatra.taonao.modules.home.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mentor.detail.model.FollowState;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.home.model.ExpertModel;
import cn.velvatra.taonao.modules.home.model.ExpertModel.MentorTag;
import cn.velvatra.taonao.widget.tag.Tag;
import cn.velvatra.taonao.widget.tag.TagListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    /**
     * Held by reference, and appendItems may adopt the caller's list, so outside changes to that
     * list show up here.
     */
    ArrayList<ExpertModel> items;
    private Activity activity;
    int layoutResId;
    /**
     * Scratch field overwritten for each row in getView, so it holds only the last bound row's
     * tags.
     */
    List<MentorTag> tagItems;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ListViewAdapter(Activity activity, ArrayList<ExpertModel> items,
                           int layoutResId) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /**
     * Copies the follower value onto every item whose uid matches and calls notifyDataSetChanged
     * after each match. A null or empty list returns at once.
     */
    public void updateItem(FollowState followState) {
        if (items == null || items.size() <= 0) {
            return ;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ExpertModel expertModel = items.get(i);
            if (expertModel.getUid().equals(followState.getUid())) {
                expertModel.setFollower(followState.getFollower());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * When no list exists yet, the argument itself is kept rather than copied. In both branches no
     * notifyDataSetChanged is made, so the caller must refresh.
     */
    public void appendItems(ArrayList<ExpertModel> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }

    /**
     * Null is returned only for a null or empty list; any other index must still be in range.
     */
    public ExpertModel getItemOrNull(int i) {
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public ExpertModel getItemAt(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Non-static so that the constructor can read the adapter's activity for the screen width.
     */
    class ViewHolder {
        @Bind(R.id.expert_image)
        SimpleDraweeView expertImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.name_title)
        TextView name_title;
        @Bind(R.id.tagview)
        TagListView tagListView;
        @Bind(R.id.followed_flag)
        TextView followedFlag;
        @Bind(R.id.discount_flag)
        TextView discountFlag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            //根据屏幕适配
            ViewGroup.LayoutParams linearParams =  expertImage .getLayoutParams();
            linearParams.width = ScreenUtils.getScreenWidth(activity);
            // Keeps a 61:32 width-to-height ratio using integer division, e.g. a 1080 px wide
            // screen gives 1080*32/61 = 566 px.
            linearParams.height = linearParams.width*32/61;
            expertImage.setLayoutParams(linearParams);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpertModel expertModel = items.get(position);
        holder.title.setText(expertModel.getTitle());
        holder.name.setText(expertModel.getName());
        holder.name_title.setText(expertModel.getNameTitle());

        // The follow text is shown followed by the localized followed string resource.
        holder.followedFlag.setText(expertModel.getFollowedText() + activity.getResources().getString(R.string.followed));
        // Both a null and an empty discount hide the label. The visibility is reset on every bind
        // because rows are recycled.
        if (expertModel.getDiscount() == null || expertModel.getDiscount().equals("")) {
            holder.discountFlag.setVisibility(View.GONE);
        } else {
            holder.discountFlag.setVisibility(View.VISIBLE);
            holder.discountFlag.setText(expertModel.getDiscount());
        }

        tagItems = expertModel.getTags();
        // Tag strip visibility is likewise set on every bind, so a recycled row never shows a
        // previous expert's tags.
        if (tagItems != null && tagItems .size() > 0) {
            holder.tagListView.setVisibility(View.VISIBLE);
            holder.tagListView.setTags(createTags(tagItems));
        } else {
            holder.tagListView.setVisibility(View.GONE);
        }

        Uri uri = Uri.parse(expertModel.getImageUrl());
        holder.expertImage.setImageURI(uri);

        return convertView;
    }

    /**
     * Turns mentor tags into selectable Tag items whose positions are their list positions, starting at 0.
     */
    private List<Tag> createTags(List<MentorTag> tags) {
        List<Tag> tagViewList = new ArrayList<>();
        int dataLength = tags.size();

        for (int i = 0; i < dataLength; i++) {
            Tag item = new Tag();
            item.setPosition(i);
            item.setSelectable(true);
            item.setText(tags .get(i) .getName());
            tagViewList.add(item);
        }
        return tagViewList;
    }

}
