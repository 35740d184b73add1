/*
 * Connects a comment row's five views to the matching CommentAdapter.ViewHolder fields: bind looks
 * up each id in the inflated row and casts it to the field's type, and unbind clears the same five
 * fields again.
 */
package cn.velvatra.mentor.adapters;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.taonao.R;

// Generated code from Butter Knife. Do not modify!
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from the
   * row, and castView fails when the view is not of the field's declared type, so the layout must
   * keep all five ids with matching view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_avatar, "field 'commentAvatar'");
    target.commentAvatar = finder.castView(view, R.id.comment_avatar, "field 'commentAvatar'");
    view = finder.findRequiredView(source, R.id.comment_name, "field 'commentName'");
    target.commentName = finder.castView(view, R.id.comment_name, "field 'commentName'");
    view = finder.findRequiredView(source, R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_conent, "field 'commentConent'");
    target.commentConent = finder.castView(view, R.id.comment_conent, "field 'commentConent'");
  }

  @Override public void unbind(T target) {
    target.commentAvatar = null;
    target.commentName = null;
    target.commentScoreGrade = null;
    target.commentTime = null;
    target.commentConent = null;
  }
}
