/*
 * Wires a QuestionExpertFragment's fields and click handler to views found under a source view,
 * and clears those fields again on unbind. bind looks up each view by id as required and casts it
 * into the matching target field. For avatar, user_info_content and up_info it also attaches a
 * debounced listener that forwards to target.onClick. unbind nulls the ten fields that bind sets.
 */
package cn.velvatra.taonao.modules.expert;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class QuestionExpertFragment$$ViewBinder<T extends QuestionExpertFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each anonymous listener captures target, not view, so
    // reusing the local does not change which fragment receives the click.
    View view;
    // The description string names what needs this view, for the finder's error message when the
    // id is absent. A missing required view stops binding at that point.
    view = (View)finder.findRequiredView(source, R.id.weixin_layout, "field 'weixin_layout'");
    target.weixin_layout = (View)view;
    view = (View)finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener filters out repeat clicks that come in quick succession, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View)finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = (View)finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = (View)finder.findRequiredView(source, R.id.user_info_num, "field 'userInfoNum'");
    target.userInfoNum = finder.castView(view, R.id.user_info_num, "field 'userInfoNum'");
    view = (View)finder.findRequiredView(source, R.id.question_info_num, "field 'questionInfoNum'");
    target.questionInfoNum = finder.castView(view, R.id.question_info_num, "field 'questionInfoNum'");
    view = (View)finder.findRequiredView(source, R.id.want_to_question, "field 'wantToQuestion'");
    target.wantToQuestion = finder.castView(view, R.id.want_to_question, "field 'wantToQuestion'");
    view = (View)finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View)finder.findRequiredView(source, R.id.user_info_content, "field 'userInfoContent' and method 'onClick'");
    target.userInfoContent = finder.castView(view, R.id.user_info_content, "field 'userInfoContent'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View)finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // up_info is wired only for clicks and kept in no field, so unbind has nothing to clear for
    // it.
    view = (View)finder.findRequiredView(source, R.id.up_info, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view hierarchy. The listeners
    // set in bind stay on the views themselves.
    target.weixin_layout = null;
    target.avatar = null;
    target.userName = null;
    target.weixin = null;
    target.userInfoNum = null;
    target.questionInfoNum = null;
    target.wantToQuestion = null;
    target.title = null;
    target.userInfoContent = null;
    target.scrollView = null;
  }
}
