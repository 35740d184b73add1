/*
 * Binds a list of MentorCommentModel entries to RecyclerView rows built from the
 * item_expert_detail_comment layout. setModels supplies the one list that getItemCount, getModel
 * and onBindViewHolder share, and each of them treats a null or empty list as nothing to show.
 * Each bind stores the row position in both the holder and the item view's tag. The holder's click
 * handlers hand that stored position to the listener given to setListener.
 */
package comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May stay null: clicks then do nothing, and long clicks return false, leaving the event
     * unconsumed.
     */
    private CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public interface CommentActionListener {
        void onItemClick(View view, int position, CommentViewHolder viewHolder);

        boolean onItemLongClick(int position);
    }

    public interface ViewClickListener {
        void onViewClick(View view);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, CommentViewHolder viewHolder);
    }

    private Context context;
    private List<MentorCommentModel> models;


    public CommentAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself and does not notify the RecyclerView, so callers refresh it
     * after replacing the list.
     */
    public void setModels(List<MentorCommentModel> models) {
        this.models = models;
    }

    /**
     * Returns null for a null or empty list; otherwise postion must lie in 0..size-1, because
     * List.get throws beyond that range.
     */
    public MentorCommentModel getModel(int postion) {
        if (models != null && models.size() > 0) {
            return models.get(postion);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_detail_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // Views are filled only for a non-empty list and a non-null model; otherwise the recycled
        // holder keeps whatever it last showed.
        if (models != null && models.size() > 0) {
            MentorCommentModel model = models.get(position);
            if (model != null) {
                String  avatar=model.getAvatar();
                Uri iconUri = Uri.parse(avatar);
                commentViewHolder.avatar.setImageURI(iconUri);
                commentViewHolder.name.setText(model.getName());
                commentViewHolder.time.setText(model.getCommentTime());
                // getComment must not return null, because trim is called on it; for example "
                // good " is shown as "good".
                commentViewHolder.content.setText(model.getComment().trim());
                commentViewHolder.scoreBar.setRating(Float.valueOf(model.getScoregrade()));
            }
        }
        // Runs even when nothing was bound, so the tag and the holder's position always match this
        // row's last bind.
        holder.itemView.setTag(position);
        ((CommentViewHolder) holder).position = position;
    }

    @Override
    public int getItemCount() {

        return models == null ? 0 : models.size();
    }

    /**
     * Finds the row's views once at creation, so each bind only sets their values.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        SimpleDraweeView avatar;
        TextView name;
        AppCompatRatingBar scoreBar;
        TextView time;
        TextView content;
        public View rootView;
        public int position;

        public CommentViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.comment_avatar);
            name = (TextView) view.findViewById(R.id.comment_name);
            scoreBar = (AppCompatRatingBar) view.findViewById(R.id.comment_score_grade);
            time = (TextView) view.findViewById(R.id.comment_time);
            content = (TextView) view.findViewById(R.id.comment_conent);
            rootView = itemView.findViewById(R.id.rootview);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position, this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return listener != null ? listener.onItemLongClick(position) : false;
        }
    }
}
