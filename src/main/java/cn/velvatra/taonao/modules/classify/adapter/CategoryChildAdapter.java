/*
 * Feeds a grid with the subcategories of one category, showing each one's name in a row inflated
 * from item_all_category_child. A recycled row keeps its ChildViewHolder as the view tag, so
 * findViewById runs once per inflated row rather than on every bind.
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
import cn.velvatra.taonao.modules.classify.model.ClassifyNode;

import java.util.List;

public class CategoryChildAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied; getChildItem and getView index it directly by grid position.
     */
    private List<ClassifyNode.SubCategory> items;

    /**
     * The activity argument is not stored; rows are inflated with the parent's context instead.
     */
    public CategoryChildAdapter(Activity activity, List<ClassifyNode.SubCategory> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListViewUtils.sizeOf(items);
    }

    /**
     * The fragment's click handler uses this to map a tapped position back to its subcategory.
     */
    public ClassifyNode.SubCategory getChildItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getChildItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id identifies the same item only while the list is
        // unchanged.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A null convertView means a new row, so a holder is created and attached. Otherwise the
        // row is recycled and its tag already holds the holder.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_category_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ClassifyNode.SubCategory childItem = items.get(position);

        holder.nameView.setText(childItem.getName());
        return convertView;
    }

    private class ChildViewHolder {

        public TextView nameView;

        public ChildViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.name);
        }
    }
}
