/*
 * Lists price ranges as selectable tags and marks the one whose name equals selectedTag. setTags
 * replaces the list and the selection together, and setSelectedTag changes only the selection;
 * both call notifyDataSetChanged so the list redraws. getView inflates a new row on each call,
 * using the application context, and applies the selected style only to the matching row. The
 * other rows keep the layout's default look, which is enough because no row is reused.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.classify.model.TagClassify;

import java.util.ArrayList;
import java.util.List;

public class MentorTagAdapter extends BaseAdapter {
    private Activity activity;
    private List<TagClassify.PriceRange> tags;
    /**
     * Compared with each tag's name in getView, so two ranges with the same name are both marked.
     */
    private String selectedTag;

    public MentorTagAdapter(Activity activity) {
        this.activity = activity;
        // Starts empty so that getCount is 0 until setTags is called.
        tags = new ArrayList<TagClassify.PriceRange>();
    }

    public void setTags(List<TagClassify.PriceRange> tags, String selected) {
        // The list is stored as given, not copied.
        this.tags = tags;
        this.selectedTag = selected;
        notifyDataSetChanged();
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListViewUtils.sizeOf(tags);
    }

    public TagClassify.PriceRange getTag(int position) {
        return tags.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id.
        return position;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored. The row is inflated with the application context, while colors
        // still come from the activity.
        View itemView = LayoutInflater.from(
                YoumiApplication.getAppContext().getApplicationContext()).inflate(R.layout.item_mentor_select_tag,
                null);
        // A just-inflated view normally has no tag, so a new holder is made and attached here.
        TagViewHolder holder = getViewHolder(itemView);

        TagClassify.PriceRange tag = tags.get(position);
        holder.tagView.setText(tag.getName());
        // Equality is by name string. A match turns the text red_text and sets the selected
        // background.
        if (selectedTag.equals(tag.getName())) {
            holder.tagView.setTextColor(activity.getResources().getColor(R.color.red_text));
            holder.tagView.setBackgroundResource(R.drawable.category_price_item_bg_selected);
        }

        return itemView;
    }

    /**
     * Reuses the holder stored in the view's tag when there is one; otherwise it creates a holder
     * and stores it.
     */
    private TagViewHolder getViewHolder(View itemView) {
        TagViewHolder holder = (TagViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new TagViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    private class TagViewHolder {

        public TextView tagView;

        public TagViewHolder(View convertView) {
            tagView = (TextView) convertView.findViewById(R.id.tag);
        }
    }

}
