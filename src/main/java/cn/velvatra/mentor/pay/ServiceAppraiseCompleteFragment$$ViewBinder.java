/*
 * Wires the completed-appraisal screen's views into its fragment. bind looks up the rating bar,
 * two text views and the confirm view in the inflated layout, stores each in the target's fields
 * and routes confirm clicks to target.onClick. unbind later clears those four fields.
 */
package cn.velvatra.mentor.pay;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

public class ServiceAppraiseCompleteFragment$$ViewBinder<T extends ServiceAppraiseCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, R.id.appraise_content, "field 'appraiseContent'");
    target.appraiseContent = finder.castView(view, R.id.appraise_content, "field 'appraiseContent'");
    view = finder.findRequiredView(source, R.id.appraise_time, "field 'appraiseTime'");
    target.appraiseTime = finder.castView(view, R.id.appraise_time, "field 'appraiseTime'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener swallows a second click arriving in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields once the view is gone lets the fragment's network callback detect that
    // state with a null check.
    target.commentScoreGrade = null;
    target.appraiseContent = null;
    target.appraiseTime = null;
    target.confirm = null;
  }
}
