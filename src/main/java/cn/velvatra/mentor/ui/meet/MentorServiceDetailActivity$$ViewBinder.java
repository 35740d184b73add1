/*
 * Connects the annotated fields of MentorServiceDetailActivity to the views of its inflated
 * layout, and later clears them. bind looks up each view by id in source through the Finder, casts
 * it to the field's type and stores it on the target. Three of the views also forward their clicks
 * to the target's single onClick method, which tells them apart by view id. unbind nulls the same
 * fields, so any of those views read after unbind are null.
 */
package cn.velvatra.mentor.ui.meet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MentorServiceDetailActivity$$ViewBinder<T extends cn.velvatra.mentor.ui.meet.MentorServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from source, and
   * castView fails when the found view is not of the field's type. A layout change that drops or
   * retypes one of these ids therefore breaks here at bind time, not later at first use. The
   * description strings only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each setOnClickListener attaches to whatever view
    // it holds at that moment, so each listener block must stay directly after its own lookup.
    View view;
    // The toolbar and title ids come from cn.velvatra.pay.R, matching the @Bind annotations. All
    // other ids come from cn.velvatra.taonao.R.
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, cn.velvatra.pay.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.back_avatar, "field 'backAvatar'");
    target.backAvatar = finder.castView(view, cn.velvatra.taonao.R.id.back_avatar, "field 'backAvatar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.city, "field 'city'");
    target.city = finder.castView(view, cn.velvatra.taonao.R.id.city, "field 'city'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.number, "field 'number'");
    target.number = finder.castView(view, cn.velvatra.taonao.R.id.number, "field 'number'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.mentor_image, "field 'mentorImage'");
    target.mentorImage = finder.castView(view, cn.velvatra.taonao.R.id.mentor_image, "field 'mentorImage'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.name, "field 'name'");
    target.name = finder.castView(view, cn.velvatra.taonao.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.name_title, "field 'nameTitle'");
    target.nameTitle = finder.castView(view, cn.velvatra.taonao.R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_number, "field 'meetNumber'");
    target.meetNumber = finder.castView(view, cn.velvatra.taonao.R.id.meet_number, "field 'meetNumber'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.service_detail_container, "field 'serviceDetailContainer'");
    target.serviceDetailContainer = finder.castView(view, cn.velvatra.taonao.R.id.service_detail_container, "field 'serviceDetailContainer'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_line, "field 'commentLine'");
    target.commentLine = finder.castView(view, cn.velvatra.taonao.R.id.comment_line, "field 'commentLine'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_avatar, "field 'commentAvatar'");
    target.commentAvatar = finder.castView(view, cn.velvatra.taonao.R.id.comment_avatar, "field 'commentAvatar'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_name, "field 'commentName'");
    target.commentName = finder.castView(view, cn.velvatra.taonao.R.id.comment_name, "field 'commentName'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_score_grade, "field 'commentScoreGrade'");
    target.commentScoreGrade = finder.castView(view, cn.velvatra.taonao.R.id.comment_score_grade, "field 'commentScoreGrade'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, cn.velvatra.taonao.R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_conent, "field 'commentConent'");
    target.commentConent = finder.castView(view, cn.velvatra.taonao.R.id.comment_conent, "field 'commentConent'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, cn.velvatra.taonao.R.id.comment_list, "field 'commentList'");
    // The description names both the field and the method because this one view backs the
    // commentCard field and also the click handler.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.comment_card, "field 'commentCard' and method 'onClick'");
    target.commentCard = finder.castView(view, cn.velvatra.taonao.R.id.comment_card, "field 'commentCard'");
    // DebouncingOnClickListener drops a rapid second tap that comes before it re-enables itself,
    // so a double tap opens the comment list once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three clickable views call the same target.onClick, which switches on the view id
          // to pick the action.
          target.onClick(p0);
        }
      });
    // meetGoing gets the same treatment as commentCard: it is stored as a field and also forwards
    // its taps to onClick.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.meet_going, "field 'meetGoing' and method 'onClick'");
    target.meetGoing = finder.castView(view, cn.velvatra.taonao.R.id.meet_going, "field 'meetGoing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.velvatra.pay.R.id.title, "field 'title'");
    target.title = finder.castView(view, cn.velvatra.pay.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.price, "field 'price'");
    target.price = finder.castView(view, cn.velvatra.taonao.R.id.price, "field 'price'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, cn.velvatra.taonao.R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.high_light_container, "field 'highLightContainer'");
    target.highLightContainer = finder.castView(view, cn.velvatra.taonao.R.id.high_light_container, "field 'highLightContainer'");
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, cn.velvatra.taonao.R.id.scroll_view, "field 'scrollView'");
    // mentor_detail has no field, so this lookup exists only to attach the listener. It is still
    // required, so the layout must contain this id.
    view = finder.findRequiredView(source, cn.velvatra.taonao.R.id.mentor_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind set. mentor_detail has no field, so nothing is cleared for it. The
   * click listeners are not removed and stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.backAvatar = null;
    target.city = null;
    target.number = null;
    target.mentorImage = null;
    target.name = null;
    target.nameTitle = null;
    target.meetNumber = null;
    target.serviceDetailContainer = null;
    target.commentLine = null;
    target.commentAvatar = null;
    target.commentName = null;
    target.commentScoreGrade = null;
    target.commentTime = null;
    target.commentConent = null;
    target.commentList = null;
    target.commentCard = null;
    target.meetGoing = null;
    target.title = null;
    target.price = null;
    target.serviceType = null;
    target.highLightContainer = null;
    target.scrollView = null;
  }
}
