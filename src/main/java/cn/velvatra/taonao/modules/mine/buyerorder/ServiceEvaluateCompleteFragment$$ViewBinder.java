/*
 * Connects ServiceEvaluateCompleteFragment's five view fields to views in a layout, and releases
 * them. bind looks up each id as a required view and casts it into its field. For back_home it
 * also installs a click listener that calls target.onClick. unbind nulls the five fields, and the
 * fragment's appraise callback checks for that before updating views.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import com.hedgehog.ratingbar.RatingBar;

import youmi.views.AutoScaleTextView;

public class ServiceEvaluateCompleteFragment$$ViewBinder<T extends ServiceEvaluateCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, R.id.comment_grade, "field 'commentGrade'");
    target.commentGrade = finder.castView(view, R.id.comment_grade, "field 'commentGrade'");
    view = finder.findRequiredView(source, R.id.comment_conent, "field 'commentConent'");
    target.commentConent = finder.castView(view, R.id.comment_conent, "field 'commentConent'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.back_home, "field 'backHome' and method 'onClick'");
    target.backHome = finder.castView(view, R.id.back_home, "field 'backHome'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not post the home
    // event or finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.commentScoreGrade = null;
    target.commentGrade = null;
    target.commentConent = null;
    target.commentTime = null;
    target.backHome = null;
  }
}
