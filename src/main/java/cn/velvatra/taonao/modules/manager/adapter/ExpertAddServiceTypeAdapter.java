/*
 * Shows selectable service types as rows of a name on a bordered background, highlighting the rows
 * marked in a position-keyed map. getView recycles rows through TypeViewHolder. It decides each
 * row's look solely by whether checkedStates holds a non-null value for that position; the value
 * itself is never read here. Callers toggle selection by editing the map returned from
 * getCheckedStates, or by replacing it with setCheckedStates. They then call notifyDataSetChanged.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.ListViewUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.ExpertAddServiceModel;

import youmi.views.calendar.CheckableLayout;

import java.util.HashMap;
import java.util.List;

public class ExpertAddServiceTypeAdapter extends BaseAdapter {

    private Activity activity;

    private List<ExpertAddServiceModel.SelectableOption> types;

    /**
     * Maps a row position to a marker. A position counts as checked only when get returns
     * non-null, so removing the key, or mapping it to null, unchecks it. The map starts empty, so
     * every row begins unchecked.
     */
    private HashMap<Integer, Integer> checkedStates;

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    public ExpertAddServiceTypeAdapter(Activity activity, List<ExpertAddServiceModel.SelectableOption> types) {
        this.activity = activity;
        this.types = types;
        this.checkedStates = new HashMap<>();
    }

    @Override
    public int getCount() {
        return ListViewUtils.sizeOf(types);
    }

    public List<ExpertAddServiceModel.SelectableOption> getTypes() {
        return types;
    }

    public HashMap<Integer, Integer> getCheckedStates() {
        return checkedStates;
    }

    public void setCheckedStates(HashMap<Integer, Integer> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public ExpertAddServiceModel.SelectableOption getType(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Silences the lint warnings for the view-holder check and for inflating with a null parent.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_add_service_type, null);
            viewHolder = new TypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
        }

        ExpertAddServiceModel.SelectableOption model = types.get(position);
        viewHolder.nameView.setText(model.getName());
        // Checked rows get white text and unchecked rows get s_404040; for example, with
        // checkedStates {2=1}, row 2 is white and all other rows are dark.
        viewHolder.nameView.setTextColor(checkedStates.get(position) == null ? activity.getResources().getColor(R.color.s_404040) : activity.getResources().getColor(R.color.white));

        // Both branches choose between the same two drawables by the same null test: solid red
        // when checked, hollow gray border otherwise. Tablets pass a Drawable object, while other
        // devices pass a resource id.
        if (DeviceUtils.isTablet()) {
            viewHolder.checkLayout.setBackground(checkedStates.get(position) == null ? activity.getResources().getDrawable(R.drawable.rectangle_hollow_gray_border) : activity.getResources().getDrawable(R.drawable.rectangle_solid_red));
        } else {
            viewHolder.checkLayout.setBackgroundResource(checkedStates.get(position) == null ? R.drawable.rectangle_hollow_gray_border : R.drawable.rectangle_solid_red);
        }
        return convertView;
    }

    /**
     * Returns the holder stored in the view's tag, creating and tagging one when the tag is empty.
     */
    private TypeViewHolder getViewHolder(View convertView) {
        TypeViewHolder viewHolder = (TypeViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new TypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    private class TypeViewHolder  {

        public TextView nameView;

        public CheckableLayout checkLayout;



        public TypeViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.service_type_name);
            checkLayout = (CheckableLayout) convertView.findViewById(R.id.check_layout);


        }
    }

}
