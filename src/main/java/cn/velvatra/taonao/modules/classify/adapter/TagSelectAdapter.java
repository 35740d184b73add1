/*
 * Shows tag items as selectable labels and colors the one whose name matches selectedTag with
 * red_text. setTags swaps the list and the selection at once, and setSelectedTag swaps only the
 * selection; each is followed by notifyDataSetChanged. getView builds each row from a new
 * inflation with the application context, so the unselected look comes straight from
 * item_category_select_tag and needs no reset.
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

public class TagSelectAdapter extends BaseAdapter {
    private Activity activity;
    private List<TagClassify.TagSubItem> tags;
    /**
     * Matched against TagSubItem names, so a name shared by several tags marks all of them.
     */
    private String selectedTag;

    public TagSelectAdapter(Activity activity) {
        this.activity = activity;
        // Empty until setTags is called, giving a count of 0.
        tags = new ArrayList<>();
    }

    public void setTags(List<TagClassify.TagSubItem> tags, String selected) {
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

    /**
     * No bounds or null check, so position must lie between 0 and getCount() - 1.
     */
    public TagClassify.TagSubItem getTag(int position) {
        return tags.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused here; each call produces a new row.
        View itemView = LayoutInflater.from(YoumiApplication.getAppContext().getApplicationContext()).inflate(R.layout.item_category_select_tag, null);
        TagViewHolder holder = getViewHolder(itemView);
        TagClassify.TagSubItem tag = tags.get(position);
        holder.tagView.setText(tag.getName());
        // Only the text color changes on a match; unlike the price tags, the background stays as
        // laid out.
        if (selectedTag.equals(tag.getName())) {
            holder.tagView.setTextColor(activity.getResources().getColor(R.color.red_text));
        }
        return itemView;
    }

    private TagViewHolder getViewHolder(View itemView) {
        // Reads an existing holder from the view's tag and creates one only if there is none.
        TagViewHolder holder = (TagViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new TagViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }


    /**
     * 存放控件 的ViewHolder
     */
    private class TagViewHolder {

        /**
         * Looked up once per row by id tag in the constructor.
         */
        public TextView tagView;

        public TagViewHolder(View convertView) {
            tagView = (TextView) convertView.findViewById(R.id.tag);
        }
    }
}
