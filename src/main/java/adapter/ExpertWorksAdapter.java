/*
 * Binds an expert's live items into a RecyclerView. setModels supplies the list, and
 * onBindViewHolder loads each item's image URI and title into a holder inflated from
 * item_expert_more. Each holder forwards clicks and long clicks to the listener from setListener.
 * setModels does not notify the RecyclerView, so the caller must call a notify method after
 * replacing the list. The Context given to the constructor is not kept.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.velvatra.taonao.R;
import mentor.detail.model.MentorDetailModel2;

/**
 * The works (lives) of an expert on the expert detail page.
 */
public class ExpertWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ExpertWorkClickListener {
        void onItemClick(View view, int position, ExpertWorkHolder holder);

        boolean onItemLongClick(int position);
    }

    private ExpertWorkClickListener listener;
    /**
     * Null until setModels is called; getItemCount then reports 0, but getItem would throw a
     * NullPointerException.
     */
    private List<MentorDetailModel2.LiveItem> models;

    public ExpertWorksAdapter(Context context) {
    }

    public void setListener(ExpertWorkClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<MentorDetailModel2.LiveItem> models) {
        this.models = models;
    }

    public MentorDetailModel2.LiveItem getItem(int position) {
        return models.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpertWorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpertWorkHolder workHolder = (ExpertWorkHolder) holder;
        MentorDetailModel2.LiveItem item = models.get(position);
        workHolder.image.setImageURI(Uri.parse(item.getImage()));
        workHolder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before data arrives.
        return models == null ? 0 : models.size();
    }

    /**
     * A non-static inner class, so each holder can reach the adapter's current listener field.
     */
    public class ExpertWorkHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        SimpleDraweeView image;
        TextView title;

        public ExpertWorkHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.more_avatar);
            title = (TextView) view.findViewById(R.id.more_name);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so it follows the adapter's current state
                // rather than the state at bind time; it can be RecyclerView.NO_POSITION (-1)
                // while a removed item is still on screen.
                listener.onItemClick(v, getAdapterPosition(), this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is not consumed and normal
            // handling goes on.
            return listener != null && listener.onItemLongClick(getAdapterPosition());
        }
    }
}
