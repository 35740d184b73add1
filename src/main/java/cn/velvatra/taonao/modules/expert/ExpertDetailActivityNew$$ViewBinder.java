/*
 * Connects the view fields of ExpertDetailActivityNew to the views in its inflated layout, and
 * clears them again. bind looks up each id through ButterKnife's Finder in a fixed order, casts
 * the found view to the field's declared type and stores it on the target. For the four views the
 * activity handles in onClick, it also installs a click listener that forwards to target.onClick.
 * unbind sets every one of those fields back to null. The two calls form a pair: the activity
 * calls bind through ButterKnife.bind after setContentView and unbind through ButterKnife.unbind
 * in onDestroy.
 */
package cn.velvatra.taonao.modules.expert;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.qiujuer.genius.ui.widget.Button;

import youmi.views.AtMostGridView;

/**
 * T is bounded by the activity type, so bind can write its package-private fields such as toolbar
 * directly. The binder has no fields of its own, so nothing carries over from one target to the
 * next.
 */
public class ExpertDetailActivityNew$$ViewBinder<T extends ExpertDetailActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines first finds the view and then
        // casts it. The description string is what ButterKnife puts in its error if the id is
        // missing from the layout or the view has the wrong type.
        View view;
        // Every lookup is required. If any id is absent, bind throws at that point and the fields
        // after it stay unset, so the layout must contain all 39 ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_titile, "field 'toolbarTitile'");
        target.toolbarTitile = finder.castView(view, R.id.toolbar_titile, "field 'toolbarTitile'");
        view = finder.findRequiredView(source, R.id.back_avatar, "field 'backAvatar'");
        target.backAvatar = finder.castView(view, R.id.back_avatar, "field 'backAvatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.name_title, "field 'nameTitle'");
        target.nameTitle = finder.castView(view, R.id.name_title, "field 'nameTitle'");
        view = finder.findRequiredView(source, R.id.place_text, "field 'placeText'");
        target.placeText = finder.castView(view, R.id.place_text, "field 'placeText'");
        view = finder.findRequiredView(source, R.id.meet_number, "field 'meetNumber'");
        target.meetNumber = finder.castView(view, R.id.meet_number, "field 'meetNumber'");
        view = finder.findRequiredView(source, R.id.meeted_number, "field 'meetedNumber'");
        target.meetedNumber = finder.castView(view, R.id.meeted_number, "field 'meetedNumber'");
        view = finder.findRequiredView(source, R.id.about_expert, "field 'aboutExpert'");
        target.aboutExpert = finder.castView(view, R.id.about_expert, "field 'aboutExpert'");
        view = finder.findRequiredView(source, R.id.first_flag, "field 'firstFlag'");
        target.firstFlag = finder.castView(view, R.id.first_flag, "field 'firstFlag'");
        view = finder.findRequiredView(source, R.id.second_flag, "field 'secondFlag'");
        target.secondFlag = finder.castView(view, R.id.second_flag, "field 'secondFlag'");
        view = finder.findRequiredView(source, R.id.third_flag, "field 'thirdFlag'");
        target.thirdFlag = finder.castView(view, R.id.third_flag, "field 'thirdFlag'");
        view = finder.findRequiredView(source, R.id.about_expert_container, "field 'aboutExpertContainer'");
        target.aboutExpertContainer = finder.castView(view, R.id.about_expert_container, "field 'aboutExpertContainer'");
        view = finder.findRequiredView(source, R.id.profile_card, "field 'profileCard'");
        target.profileCard = finder.castView(view, R.id.profile_card, "field 'profileCard'");
        view = finder.findRequiredView(source, R.id.expert_works_title, "field 'expertWorksTitle'");
        target.expertWorksTitle = finder.castView(view, R.id.expert_works_title, "field 'expertWorksTitle'");
        view = finder.findRequiredView(source, R.id.expert_works_recyclerview, "field 'expertWorksRecyclerview'");
        target.expertWorksRecyclerview = finder.castView(view, R.id.expert_works_recyclerview, "field 'expertWorksRecyclerview'");
        view = finder.findRequiredView(source, R.id.expert_works, "field 'expertWorks'");
        target.expertWorks = finder.castView(view, R.id.expert_works, "field 'expertWorks'");
        view = finder.findRequiredView(source, R.id.expert_viewpoint_title, "field 'expertViewpointTitle'");
        target.expertViewpointTitle = finder.castView(view, R.id.expert_viewpoint_title, "field 'expertViewpointTitle'");
        view = finder.findRequiredView(source, R.id.expert_viewpoint_recyclerview, "field 'expertViewpointRecyclerview'");
        target.expertViewpointRecyclerview = finder.castView(view, R.id.expert_viewpoint_recyclerview, "field 'expertViewpointRecyclerview'");
        view = finder.findRequiredView(source, R.id.expert_viewpoint, "field 'expertViewpoint'");
        target.expertViewpoint = finder.castView(view, R.id.expert_viewpoint, "field 'expertViewpoint'");
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.user_comment_recyclerview, "field 'userCommentRecyclerview'");
        target.userCommentRecyclerview = finder.castView(view, R.id.user_comment_recyclerview, "field 'userCommentRecyclerview'");
        // The description names both the field and onClick because this one view feeds both. The
        // same view object is used for the cast and for the listener below.
        view = finder.findRequiredView(source, R.id.view_more_comment, "field 'viewMoreComment' and method 'onClick'");
        target.viewMoreComment = finder.castView(view, R.id.view_more_comment, "field 'viewMoreComment'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener captures the final target. onClick tells the four views
                // apart by view.getId().
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_card, "field 'commentCard'");
        target.commentCard = finder.castView(view, R.id.comment_card, "field 'commentCard'");
        view = finder.findRequiredView(source, R.id.more_str, "field 'moreStr'");
        target.moreStr = finder.castView(view, R.id.more_str, "field 'moreStr'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.more_linked, "field 'moreLinked'");
        target.moreLinked = finder.castView(view, R.id.more_linked, "field 'moreLinked'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.want_go_meet_text, "field 'wantGoMeetText'");
        target.wantGoMeetText = finder.castView(view, R.id.want_go_meet_text, "field 'wantGoMeetText'");
        // Same click wiring as view_more_comment. want_go_meet, customer_service and meet_going
        // all route to the one onClick.
        view = finder.findRequiredView(source, R.id.want_go_meet, "field 'wantGoMeet' and method 'onClick'");
        target.wantGoMeet = finder.castView(view, R.id.want_go_meet, "field 'wantGoMeet'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onClick'");
        target.customerService = finder.castView(view, R.id.customer_service, "field 'customerService'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.meet_going_content, "field 'meetGoingContent'");
        target.meetGoingContent = finder.castView(view, R.id.meet_going_content, "field 'meetGoingContent'");
        view = finder.findRequiredView(source, R.id.meet_going, "field 'meetGoing' and method 'onClick'");
        target.meetGoing = finder.castView(view, R.id.meet_going, "field 'meetGoing'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
        // dashLine is declared as a plain View, so the found view is stored without a cast.
        target.dashLine = view;
        view = finder.findRequiredView(source, R.id.title_type, "field 'titleType'");
        target.titleType = finder.castView(view, R.id.title_type, "field 'titleType'");
        view = finder.findRequiredView(source, R.id.services_recyclerview, "field 'servicesRecyclerview'");
        target.servicesRecyclerview = finder.castView(view, R.id.services_recyclerview, "field 'servicesRecyclerview'");
        view = finder.findRequiredView(source, R.id.service_card, "field 'serviceCard'");
        target.serviceCard = finder.castView(view, R.id.service_card, "field 'serviceCard'");
        view = finder.findRequiredView(source, R.id.expert_light_point_icon, "field 'lightPointIcon'");
        target.lightPointIcon = finder.castView(view, R.id.expert_light_point_icon, "field 'lightPointIcon'");
        // R.id.title fills toolbarTitle, which is a separate field from toolbarTitile (bound from
        // R.id.toolbar_titile). The activity sets the screen heading through toolbarTitle.
        view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same 39 fields that bind set, in the same order, so the activity holds no
        // view references after it is destroyed.
        target.toolbar = null;
        target.toolbarTitile = null;
        target.backAvatar = null;
        target.name = null;
        target.nameTitle = null;
        target.placeText = null;
        target.meetNumber = null;
        target.meetedNumber = null;
        target.aboutExpert = null;
        target.firstFlag = null;
        target.secondFlag = null;
        target.thirdFlag = null;
        target.aboutExpertContainer = null;
        target.profileCard = null;
        target.expertWorksTitle = null;
        target.expertWorksRecyclerview = null;
        target.expertWorks = null;
        target.expertViewpointTitle = null;
        target.expertViewpointRecyclerview = null;
        target.expertViewpoint = null;
        target.comment = null;
        target.userCommentRecyclerview = null;
        target.viewMoreComment = null;
        target.commentCard = null;
        target.moreStr = null;
        target.gridView = null;
        target.moreLinked = null;
        target.scrollView = null;
        target.wantGoMeetText = null;
        target.wantGoMeet = null;
        target.customerService = null;
        target.meetGoingContent = null;
        target.meetGoing = null;
        target.dashLine = null;
        target.titleType = null;
        target.servicesRecyclerview = null;
        target.serviceCard = null;
        target.lightPointIcon = null;
        target.toolbarTitle = null;
    }
}
