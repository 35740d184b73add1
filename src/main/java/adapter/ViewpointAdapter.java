/*
 * Lists an expert's topic titles in a RecyclerView, one item_expert_viewpoint row per TopicItem.
 * setModels replaces the list without notifying the view, and getItemCount treats a missing list
 * as empty. Each ViewpointHolder passes taps and long presses, with the position read at that
 * moment, to the listener from setListener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.velvatra.taonao.R;
import mentor.detail.model.MentorDetailModel2;

/**
 * The viewpoints (topics) of an expert on the expert detail page.
 */
public class ViewpointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ViewpointClickListener {
        void onItemClick(View view, int position, ViewpointHolder holder);

        boolean onItemLongClick(int position);
    }

    private ViewpointClickListener listener;
    private List<MentorDetailModel2.TopicItem> models;

    /**
     * The context is accepted but not kept.
     */
    public ViewpointAdapter(Context context) {
    }

    public void setListener(ViewpointClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<MentorDetailModel2.TopicItem> models) {
        this.models = models;
    }

    public MentorDetailModel2.TopicItem getItem(int position) {
        return models.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewpointHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_viewpoint, parent, false));
    }

    /**
     * Binding sets only the title; the cast holds because onCreateViewHolder creates nothing but
     * ViewpointHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewpointHolder) holder).title.setText(models.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ViewpointHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView title;

        public ViewpointHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition(), this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is not consumed.
            return listener != null && listener.onItemLongClick(getAdapterPosition());
        }
    }
}
