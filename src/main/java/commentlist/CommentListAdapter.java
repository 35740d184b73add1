/*
 * Shows comments as RecyclerView rows on top of RecyclerAdapter, reading entries from its
 * inherited items list. onCreateViewHolder delegates to inflateHolder, which builds a
 * CommentItemHolder from the item_expert_detail_comment layout whatever the view type.
 * onBindViewHolder delegates to bindHolder, which fills that holder from the model at the given
 * position.
 */
package commentlist;

import recycler.RecyclerAdapter;

import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommentListAdapter extends RecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentItemHolder instances.
        bindHolder((CommentItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public CommentItemHolder inflateHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_detail_comment, parent, false);
        return new CommentItemHolder(itemView);
    }

    /**
     * Expects a MentorCommentModel at every position of items, or the cast throws
     * ClassCastException. It also expects a non-null comment, because that comment is trimmed;
     * nothing here checks for a null model.
     */
    public void bindHolder(CommentItemHolder commentViewHolder, int position) {
        MentorCommentModel model = (MentorCommentModel) items.get(position);
        Uri iconUri = Uri.parse(model.getAvatar());
        commentViewHolder.avatar.setImageURI(iconUri);
        commentViewHolder.name.setText(model.getName());
        commentViewHolder.time.setText(model.getCommentTime());
        commentViewHolder.scoreBar.setRating(Float.valueOf(model.getScoregrade()));
        commentViewHolder.content.setText(model.getComment().trim());
    }

    /**
     * Looks the views up once at creation, so bindHolder only sets their values.
     */
    class CommentItemHolder extends RecyclerAdapter.RecyclerViewHolder {

        SimpleDraweeView avatar;
        TextView name;
        AppCompatRatingBar scoreBar;
        TextView time;
        TextView content;
        public View rootView;
        public int position;

        public CommentItemHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.comment_avatar);
            name = (TextView) view.findViewById(R.id.comment_name);
            scoreBar = (AppCompatRatingBar) view.findViewById(R.id.comment_score_grade);
            time = (TextView) view.findViewById(R.id.comment_time);
            content = (TextView) view.findViewById(R.id.comment_conent);
            rootView = itemView.findViewById(R.id.rootview);
        }

    }
}
