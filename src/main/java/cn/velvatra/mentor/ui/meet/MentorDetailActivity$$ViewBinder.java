/*
 * Looks up each view that MentorDetailActivity marks with @Bind, casts it to the field's declared
 * type and writes it straight into the activity's fields. It also wires the meet_going and
 * comment_card views to the activity's onClick. ButterKnife.bind(this) in the activity's onCreate
 * reaches bind after setContentView, so every ID listed here must exist in the inflated layout.
 * unbind later clears the same fields.
 */
package cn.velvatra.mentor.ui.meet;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.pay.R;

/**
 * The type bound ties this binder to MentorDetailActivity and its subclasses. Because it assigns
 * fields directly (target.toolbar = ...), those fields must stay non-private for this class to
 * compile.
 */
public class MentorDetailActivity$$ViewBinder<T extends cn.velvatra.mentor.ui.meet.MentorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a required lookup followed by a checked cast. findRequiredView throws with the
   * quoted description when the ID is missing from source, and castView reports the same field
   * name when the view's class does not match. The shared local view holds the raw view until the
   * next lookup reassigns it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar ID comes from cn.velvatra.pay.R, while the other IDs use cn.velvatra.taonao.R,
    // matching the @Bind annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.back_avatar, "field 'backAvatar'");
    target.backAvatar = (ImageView) finder.castView(view, cn.velvatra.taonao.R.id.back_avatar, "field 'backAvatar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.name_title, "field 'nameTitle'");
    target.nameTitle = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_number, "field 'meetNumber'");
    target.meetNumber = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.meet_number, "field 'meetNumber'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.high_light_container, "field 'highLightContainer'");
    target.highLightContainer = (LinearLayout) finder.castView(view, cn.velvatra.taonao.R.id.high_light_container, "field 'highLightContainer'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.service_container, "field 'serviceContainer'");
    target.serviceContainer = (LinearLayout) finder.castView(view, cn.velvatra.taonao.R.id.service_container, "field 'serviceContainer'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_avatar, "field 'commentAvatar'");
    target.commentAvatar = (ImageView) finder.castView(view, cn.velvatra.taonao.R.id.comment_avatar, "field 'commentAvatar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_name, "field 'commentName'");
    target.commentName = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.comment_name, "field 'commentName'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = (AppCompatRatingBar) finder.castView(view, cn.velvatra.taonao.R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_time, "field 'commentTime'");
    target.commentTime = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_conent, "field 'commentConent'");
    target.commentConent = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.comment_conent, "field 'commentConent'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_list, "field 'commentList'");
    target.commentList = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.comment_list, "field 'commentList'");
    // The description names both the field and the onClick method, so a missing meet_going view
    // produces an error that points at the click handler as well.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_going, "field 'meetGoing' and method 'onClick'");
    target.meetGoing = (FrameLayout) finder.castView(view, cn.velvatra.taonao.R.id.meet_going, "field 'meetGoing'");
    // The listener must be attached here, before view is reassigned by the next lookup.
    // DebouncingOnClickListener ignores taps that arrive before it re-arms on a later main-thread
    // pass, which limits how often onClick can run from rapid repeated taps on the meet button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // Passing the clicked view lets the activity's single onClick switch on getId to tell
          // meet_going from comment_card.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.service_line, "field 'serviceLine'");
    target.serviceLine = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.service_line, "field 'serviceLine'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.profile_line, "field 'profileLine'");
    target.profileLine = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.profile_line, "field 'profileLine'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_line, "field 'commentLine'");
    target.commentLine = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.comment_line, "field 'commentLine'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.profile_card, "field 'profileCard'");
    target.profileCard = (CardView) finder.castView(view, cn.velvatra.taonao.R.id.profile_card, "field 'profileCard'");
    // The same field-plus-method pattern as meet_going: one lookup serves both the field
    // assignment and the click listener below.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_card, "field 'commentCard' and method 'onClick'");
    target.commentCard = (CardView) finder.castView(view, cn.velvatra.taonao.R.id.comment_card, "field 'commentCard'");
    // This is another debounced listener on the raw comment_card view, forwarding to the same
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.service_detail_container, "field 'serviceDetailContainer'");
    target.serviceDetailContainer = (LinearLayout) finder.castView(view, cn.velvatra.taonao.R.id.service_detail_container, "field 'serviceDetailContainer'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_going_content, "field 'meetGoingContent'");
    target.meetGoingContent = (TextView) finder.castView(view, cn.velvatra.taonao.R.id.meet_going_content, "field 'meetGoingContent'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedScrollView) finder.castView(view, cn.velvatra.taonao.R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity keeps no view references
   * after unbinding. The click listeners attached in bind are not removed here; they stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.backAvatar = null;
    target.name = null;
    target.nameTitle = null;
    target.meetNumber = null;
    target.highLightContainer = null;
    target.serviceContainer = null;
    target.commentAvatar = null;
    target.commentName = null;
    target.commentScoreGrade = null;
    target.commentTime = null;
    target.commentConent = null;
    target.commentList = null;
    target.meetGoing = null;
    target.serviceLine = null;
    target.profileLine = null;
    target.commentLine = null;
    target.profileCard = null;
    target.commentCard = null;
    target.serviceDetailContainer = null;
    target.meetGoingContent = null;
    target.scrollView = null;
  }
}
