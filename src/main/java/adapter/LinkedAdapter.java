/*
 * Fills a grid with an expert's outside links. Each cell inflates item_expert_more once, and every
 * bind sets its icon from the item's image URI and its text from the item's name. The list is kept
 * by reference, so later changes to it show only after the owner calls notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.velvatra.taonao.R;
import mentor.detail.model.MentorDetailModel2;

/**
 * The expert's links elsewhere (grid cells of icon and name) on the expert detail page.
 */
public class LinkedAdapter extends BaseAdapter {

    private final Context context;
    private final List<MentorDetailModel2.MoreItem> items;

    public LinkedAdapter(Context context, List<MentorDetailModel2.MoreItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MentorDetailModel2.MoreItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a recycled cell gets its icon and name
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_more, parent, false);
        }
        // findViewById runs on every bind because no holder caches the cell's views.
        MentorDetailModel2.MoreItem item = items.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.more_avatar)).setImageURI(Uri.parse(item.getImage()));
        ((TextView) convertView.findViewById(R.id.more_name)).setText(item.getName());
        return convertView;
    }
}
