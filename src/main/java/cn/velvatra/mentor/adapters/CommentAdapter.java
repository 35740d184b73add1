/*
 * Shows a list of comments as RecyclerView rows. onCreateViewHolder inflates the comment row
 * layout and wraps it in a ViewHolder whose fields Butter Knife fills, and onBindViewHolder copies
 * one MentorCommentModel from items into those fields. The image loader is made during inflation
 * and then used by every bind, so a row must be created before any binding, which is the order
 * RecyclerView follows.
 */
package cn.velvatra.mentor.adapters;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import recycler.RecyclerAdapter;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.taonao.R;

public class CommentAdapter extends RecyclerAdapter<MentorCommentModel> {
    /**
     * Shared by all rows, and replaced with a new loader built on the parent's context each time a
     * row is inflated.
     */
    ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mentor_detail_comment, parent, false);
        imageLoader = new ImageLoader(parent.getContext());
        return new ViewHolder(itemView);
    }

    public void bindComment(ViewHolder holder, int position) {
        MentorCommentModel mentorCommentModel = items.get(position);
        imageLoader.load(mentorCommentModel.getAvatar(), holder.commentAvatar);
        holder.commentName.setText(mentorCommentModel.getName());
        holder.commentTime.setText(mentorCommentModel.getCommentTime());
        // The score grade is converted with Float.valueOf before it sets the stars of the rating
        // bar.
        holder.commentScoreGrade.setRating(Float.valueOf(mentorCommentModel.getScoregrade()));
        holder.commentConent.setText(mentorCommentModel.getComment());
    }

    class ViewHolder extends RecyclerViewHolder {
        @Bind(R.id.comment_avatar)
        CircleImageView commentAvatar;
        @Bind(R.id.comment_name)
        TextView commentName;
        @Bind(R.id.comment_score_grade)
        AppCompatRatingBar commentScoreGrade;
        @Bind(R.id.comment_time)
        TextView commentTime;
        @Bind(R.id.comment_conent)
        TextView commentConent;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }


    }
}
