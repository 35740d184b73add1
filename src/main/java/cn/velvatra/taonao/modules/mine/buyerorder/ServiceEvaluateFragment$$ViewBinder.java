/*
 * Connects ServiceEvaluateFragment's six view fields to views in a layout, and releases them. bind
 * finds each id as a required view and casts it into its field. The confirm button also gets a
 * click listener that calls target.onClick, which starts the submission. unbind nulls all six
 * fields.
 */
package cn.velvatra.taonao.modules.mine.buyerorder;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.PasteAppCompatEditText;

import com.hedgehog.ratingbar.RatingBar;

public class ServiceEvaluateFragment$$ViewBinder<T extends ServiceEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type makes findRequiredView or castView throw, so the
    // source must be the evaluation layout.
    view = finder.findRequiredView(source, R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, R.id.start_grade_text, "field 'startGradeText'");
    target.startGradeText = finder.castView(view, R.id.start_grade_text, "field 'startGradeText'");
    view = finder.findRequiredView(source, R.id.appraise_content, "field 'appraiseContent'");
    target.appraiseContent = finder.castView(view, R.id.appraise_content, "field 'appraiseContent'");
    view = finder.findRequiredView(source, R.id.appraise_content_num, "field 'appraiseContentNum'");
    target.appraiseContentNum = finder.castView(view, R.id.appraise_content_num, "field 'appraiseContentNum'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener drops rapid repeat taps, so one tap cannot send the evaluation
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.commentScoreGrade = null;
    target.startGradeText = null;
    target.appraiseContent = null;
    target.appraiseContentNum = null;
    target.confirm = null;
    target.scrollView = null;
  }
}
