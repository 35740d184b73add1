/*
 * Supplies a strip of tag titles and draws each TagSubItem's name in red_text when it is selected
 * and in s_404040 otherwise. Because every call builds a new row, the selected state is read fresh
 * from the item each time the strip is drawn.
 */
package cn.velvatra.taonao.modules.classify.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.model.TagClassify;

import java.util.List;

public class HorizontalTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Items are read at draw time, so a change to an item's selected flag shows once the view
     * redraws.
     */
    List<TagClassify.TagSubItem> titles;

    public HorizontalTitleAdapter(Activity activity, List<TagClassify.TagSubItem> titles ) {
        this.activity = activity;
        this.titles = titles;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public TagClassify.TagSubItem getTitle(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from List.get.
        return titles != null ? titles.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so rows are never recycled and each call inflates and looks up
        // its TextView again.
        View itemView = inflater.inflate(R.layout.item_category_title_horizontal_view, parent, false);
        TitleViewHolder holder = new TitleViewHolder();
        holder.titleView = (TextView) itemView.findViewById(R.id.textView);

        TagClassify.TagSubItem title = getTitle(position);
        holder.titleView.setText(title.getName());
        if (title.isSelected()){
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.red_text));
        }else {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.s_404040));
        }
        return itemView;
    }

    private class TitleViewHolder {
        public TextView titleView;
    }
}
