/*
 * Fills a list of expert-center entries, where each row is a single text view showing the entry's
 * name with the entry's icon drawn above it. getView inflates item_expert_center when no recycled
 * row is supplied and caches the text view in an ExpertCenterViewHolder stored in the row tag. It
 * then sets the text and the top drawable from the ExpertCenterLayoutModel at that position.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.ExpertCenterLayoutModel;

import java.util.ArrayList;

public class ExpertCenterAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * The caller's list object itself. getLayouts returns it, and getLayout indexes it directly,
     * throwing IndexOutOfBoundsException outside 0..size-1.
     */
    private ArrayList<ExpertCenterLayoutModel> layouts;


    @Override
    public Object getItem(int position) {
        return getLayout(position);
    }

    public ExpertCenterAdapter(Activity activity, ArrayList<ExpertCenterLayoutModel> layouts) {
        this.activity = activity;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        return ListViewUtils.sizeOf(layouts);
    }

    public ArrayList<ExpertCenterLayoutModel> getLayouts() {
        return layouts;
    }


    public ExpertCenterLayoutModel getLayout(int i) {
        return layouts.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertCenterViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_center, null);
            viewHolder = new ExpertCenterViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpertCenterViewHolder) convertView.getTag();
        }

        ExpertCenterLayoutModel model = layouts.get(position);
        viewHolder.titleView.setText(model.getName());
        // The icon goes in the top slot of the compound drawables, sized by its intrinsic bounds.
        // model.getResId() must name a drawable resource, or the lookup throws
        // Resources.NotFoundException.
        viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(model.getResId()), null, null);


        return convertView;
    }

    /**
     * Returns the tagged holder, creating and tagging one when the tag is empty.
     */
    private ExpertCenterViewHolder getViewHolder(View convertView) {
        ExpertCenterViewHolder viewHolder = (ExpertCenterViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ExpertCenterViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    private class ExpertCenterViewHolder {

        public TextView titleView;


        public ExpertCenterViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.service_type_name);

        }
    }

}
