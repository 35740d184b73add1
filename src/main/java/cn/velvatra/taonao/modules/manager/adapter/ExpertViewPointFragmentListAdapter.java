/*
 * Lists expert viewpoint entries by title, using a row layout chosen by the caller. getView
 * inflates that layout only when no recycled row is supplied. It binds the row's title through the
 * ButterKnife ViewHolder kept in the row tag, then writes the model's title. setModels swaps the
 * backing list without notifying, so callers must follow it with notifyDataSetChanged.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.model.ExpertViewPointModel;

import java.util.ArrayList;

public class ExpertViewPointFragmentListAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<ExpertViewPointModel> models;
    /**
     * Row layout id supplied at construction; the layout must contain a view with id title, which
     * ButterKnife requires when binding the holder.
     */
    int layoutId = 0;
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }


    public ExpertViewPointFragmentListAdapter(Activity activity, ArrayList<ExpertViewPointModel> models, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.models = models;
    }

    public void setModels(ArrayList<ExpertViewPointModel> models) {
        this.models = models;
    }

    public ExpertViewPointModel getModelAt(int position) {
        // Returns null for a null or empty list; for a non-empty list, an out-of-range position
        // still throws.
        return models != null && models.size() > 0 ? models.get(position) : null;
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    public ExpertViewPointModel getModel(int position) {
        // Unlike getModelAt, this indexes an empty list anyway and throws; getItem uses this
        // method.
        return models != null ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExpertViewPointModel model = models.get(position);
        holder.title.setText(model.getTitle());

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }


}
