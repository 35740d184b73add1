/*
 * Connects the appraisal-entry fragment to its layout. bind stores the rating bar, the comment
 * edit field and the character counter in the target, and attaches a debounced click listener to
 * the confirm view that calls target.onClick. unbind clears the three stored fields.
 */
package cn.velvatra.mentor.pay;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ServiceAppraiseFragment$$ViewBinder<T extends ServiceAppraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, R.id.appraise_content, "field 'appraiseContent'");
    target.appraiseContent = finder.castView(view, R.id.appraise_content, "field 'appraiseContent'");
    view = finder.findRequiredView(source, R.id.appraise_content_num, "field 'appraiseContentNum'");
    target.appraiseContentNum = finder.castView(view, R.id.appraise_content_num, "field 'appraiseContentNum'");
    // Confirm is looked up only to attach the listener and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.commentScoreGrade = null;
    target.appraiseContent = null;
    target.appraiseContentNum = null;
  }
}
