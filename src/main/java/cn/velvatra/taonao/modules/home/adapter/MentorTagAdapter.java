/*
 * Lists mentor tags as rows of an icon and a name, one row per MentorTagModel. When no view is
 * recycled, getView inflates item_index_tag and keeps a TagHolder with the icon and name views in
 * the view's tag. It then refreshes both views from the model at that position. The count comes
 * from ListViewUtils.sizeOf applied to the list passed to the constructor.
 */
package cn.velvatra.taonao.modules.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MentorTagAdapter extends BaseAdapter {

    /**
     * Set once by the constructor and read in place; there is no setter.
     */
    private ArrayList<MentorTagModel> tags;

    @Override
    public Object getItem(int position) {
        return getMentorTag(position);
    }

    public MentorTagAdapter(Activity activity, ArrayList<MentorTagModel> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return ListViewUtils.sizeOf(tags);
    }


    public MentorTagModel getMentorTag(int position) {
        // Does no null or range check, so the position must be below getCount.
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout_ attributes on the row's root view.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_index_tag, null);
            holder = new TagHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }

        MentorTagModel mentor = tags.get(position);
        Uri imageUri = Uri.parse(mentor.getIcon());
        holder.iconView.setImageURI(imageUri);
        holder.nameView.setText(mentor.getName());

        return convertView;
    }

    /**
     * Caches the two row views so that findViewById runs only once per inflated row.
     */
    private class TagHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;

        public TagHolder(View convertView) {
            iconView = (SimpleDraweeView) convertView.findViewById(R.id.image_sc);
            nameView = (TextView) convertView.findViewById(R.id.name);
        }
    }

    /**
     * Returns the holder stored in the view's tag, creating and storing one the first time.
     */
    private TagHolder obtainHolder(View convertView) {
        TagHolder tag =  (TagHolder) convertView.getTag();
        if (tag == null) {
            tag = new TagHolder(convertView);
            convertView.setTag(tag);
        }
        return tag;
    }

}
