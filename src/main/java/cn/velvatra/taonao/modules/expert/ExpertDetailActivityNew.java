/*
 * Shows one expert's profile page. It fetches a detail model from a URL built from the launch
 * extras and uses it to fill the header, the highlight tags, the profile rows, and the service,
 * works, topic and related-item sections. It then fetches the first page of comments from a URL
 * inside that model. The model is cached in expert, which later drives the want-to-meet toggle,
 * the customer-service call, the meeting flow and sharing; each of these is blocked with a toast
 * when previewMode is 1 or 2. Network results arrive through ResponseCallback fields, and login,
 * payment, approval and follow-state changes arrive as EventBus events; onDestroy nulls the
 * adapters and expert, which every callback checks before touching views. A touch listener on the
 * scroll view stretches the header image while the page is pulled down at the top, then animates
 * it back on release.
 */
package cn.velvatra.taonao.modules.expert;

import api.ApiResponse;
import api.PagedResponse;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import comment.CommentAdapter2;
import adapter.ExpertWorksAdapter;
import adapter.LinkedAdapter;
import adapter.ServicesAdapter;
import adapter.ViewpointAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.MentorApi;
import app.dialog.MessageDialog;
import app.dialog.ShareDialog;
import app.login.event.LoginEvent;
import app.event.ApproveEvent;
import app.event.HomeStateEvent;
import mentor.detail.model.FollowInfo;
import mentor.detail.model.FollowState;
import mentor.detail.model.MentorDetailModel2;
import network.CompanyParams;
import network.ResponseConverter;
import app.payevent.PayStatusEvent;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.mentor.ui.WebFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.comment.ExpertCommentListFragment;
import cn.velvatra.taonao.modules.expert.service.ExpertServiceDetailActivityNew;
import cn.velvatra.taonao.modules.expert.service.ServicePicker;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.LoginHelper;
import youmi.views.AtMostGridView;

public class ExpertDetailActivityNew extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. extraUrl gives the detail URL directly. extraUid is used
     * only to build a URL when extraUrl is empty. extraPre carries the preview mode and defaults
     * to 0.
     */
    public static final String extraUid = "key_uid";
    public static final String extraUrl = "key_url";
    public static final String extraPre = "key_pre";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_titile)
    LinearLayout toolbarTitile;
    @Bind(R.id.back_avatar)
    SimpleDraweeView backAvatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name_title)
    TextView nameTitle;
    @Bind(R.id.place_text)
    DrawableCenterTextView placeText;
    @Bind(R.id.meet_number)
    DrawableCenterTextView meetNumber;
    @Bind(R.id.meeted_number)
    DrawableCenterTextView meetedNumber;
    @Bind(R.id.about_expert)
    FrameLayout aboutExpert;
    @Bind(R.id.first_flag)
    TextView firstFlag;
    @Bind(R.id.second_flag)
    TextView secondFlag;
    @Bind(R.id.third_flag)
    TextView thirdFlag;
    @Bind(R.id.about_expert_container)
    LinearLayout aboutExpertContainer;
    @Bind(R.id.profile_card)
    CardView profileCard;
    @Bind(R.id.expert_works_title)
    FrameLayout expertWorksTitle;
    @Bind(R.id.expert_works_recyclerview)
    RecyclerView expertWorksRecyclerview;
    @Bind(R.id.expert_works)
    CardView expertWorks;
    @Bind(R.id.expert_viewpoint_title)
    FrameLayout expertViewpointTitle;
    @Bind(R.id.expert_viewpoint_recyclerview)
    RecyclerView expertViewpointRecyclerview;
    @Bind(R.id.expert_viewpoint)
    CardView expertViewpoint;
    @Bind(R.id.comment)
    FrameLayout comment;
    @Bind(R.id.user_comment_recyclerview)
    RecyclerView userCommentRecyclerview;
    @Bind(R.id.view_more_comment)
    Button viewMoreComment;
    @Bind(R.id.comment_card)
    CardView commentCard;
    @Bind(R.id.more_str)
    FrameLayout moreStr;
    @Bind(R.id.grid_view)
    AtMostGridView gridView;
    @Bind(R.id.more_linked)
    CardView moreLinked;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.want_go_meet_text)
    DrawableCenterTextView wantGoMeetText;
    @Bind(R.id.want_go_meet)
    LinearLayout wantGoMeet;
    @Bind(R.id.customer_service)
    LinearLayout customerService;
    @Bind(R.id.meet_going_content)
    LinearLayout meetGoingContent;
    @Bind(R.id.meet_going)
    FrameLayout meetGoing;
    @Bind(R.id.dash_line)
    View dashLine;
    @Bind(R.id.title_type)
    FrameLayout titleType;
    @Bind(R.id.services_recyclerview)
    RecyclerView servicesRecyclerview;
    @Bind(R.id.service_card)
    CardView serviceCard;
    @Bind(R.id.expert_light_point_icon)
    RelativeLayout lightPointIcon;
    /**
     * Adapters are created in onCreate and set to null in onDestroy. The network callbacks test
     * them for null to skip responses that arrive after the screen is gone.
     */
    private CommentAdapter2 commentAdapter;
    private ServicesAdapter servicesAdapter;
    private ExpertWorksAdapter expertWorksAdapter;
    private LinkedAdapter linkedAdapter;
    private ViewpointAdapter viewpointAdapter;
    /**
     * Points at the same grid_view view as gridView. onCreate looks it up again and attaches
     * linkedAdapter to it.
     */
    private AtMostGridView linkedGridView;
    /**
     * Passed to LinkedAdapter in onCreate. detailCallback refills it in place with clear and
     * addAll before calling notifyDataSetChanged.
     */
    private List<MentorDetailModel2.MoreItem> linkedList;
    /**
     * Reassigned for each of the four RecyclerViews in onCreate. After onCreate it holds the
     * services list's manager.
     */
    private LinearLayoutManager layoutManager;
    @Bind(R.id.title)
    TextView toolbarTitle;
    /**
     * Computed once in onCreate and reused when a login event asks for a reload.
     */
    String expertUrl;
    /**
     * Only meaningful while dragging is true; it is measured in the scroll view's own coordinates,
     * as event.getY() reports them.
     */
    private float dragStartY = 0.0f; //开始拖动时的y
    /**
     * True from the first downward move at the top of the page until ACTION_UP. While it is true,
     * the scroll position is no longer checked.
     */
    private Boolean dragging = false;
    /**
     * The last successfully loaded detail. It is null before the first response and after
     * onDestroy. Most click handlers check it before use, and the follow paths update its
     * hasFollow and follower in place.
     */
    MentorDetailModel2 expert;
    /**
     * Read in onCreate. Its widthPixels is the rest width that the header returns to after a pull.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Kept as a field so callExpert can dismiss it once the call starts.
     */
    private MessageDialog serviceCallDialog = null;
    /**
     * 判断是否是预览模式
     * 0-不是
     * 1-是，仅供浏览
     * 2-是，优秀案例，供展示
     */
    private int previewMode = 0;
    /**
     * Built once by initLoadingDialog. showLoading and hideLoading reach its progress bar and text
     * through the two fields below.
     */
    private DialogPlus loadingDialog;
    private ProgressBar loadingProgressBar;
    private TextView loadingText;
    /**
     * Fills the page from a detail response. It runs for the first load and again for reloads
     * after a login event, so each section has to cope with being filled a second time.
     */
    ResponseCallback<ApiResponse<MentorDetailModel2>> detailCallback = new ResponseCallback<ApiResponse<MentorDetailModel2>>() {

        @Override
        public void onResponse(Response<ApiResponse<MentorDetailModel2>> response) {
            // servicesAdapter is nulled in onDestroy. When a response outlives the activity, this
            // returns before any view is touched, and the loading dialog is left as it is.
            if (servicesAdapter == null) {
                return;
            }
            hideLoading();

            // A response with isSuccess true but null data hides the dialog and changes nothing
            // else.
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {

                    MentorDetailModel2 model = response.body().getData();
                    // Each text view is overwritten only when the new value is non-empty, so a
                    // reload that lacks a value keeps what the view already shows.
                    if (!TextUtils.isEmpty(model.getName())) {
                        name.setText(model.getName());
                    }
                    if (!TextUtils.isEmpty(model.getTitle())) {
                        nameTitle.setText(model.getTitle());
                    }
                    if (!TextUtils.isEmpty(model.getAddr())) {
                        placeText.setText(model.getAddr());
                    }
                    if (!TextUtils.isEmpty(model.getFollower())) {
                        // Example: a follower value of "12" is shown as "12人想约".
                        meetNumber.setText(model.getFollower() + "人想约");
                    }
                    if (!TextUtils.isEmpty(model.getHasMeetTag())) {
                        meetedNumber.setText(model.getHasMeetTag());
                    }
                    backAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (!TextUtils.isEmpty(model.getImage())) {
                        Uri uri = Uri.parse(model.getImage());
                        backAvatar.setImageURI(uri);
                    }
                    // Only the followed icon is set here. For an expert who is not followed, the
                    // icon stays as the layout or an earlier event left it.
                    if (model.getHasFollow()) {
                        // 已标为想见
                        Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        wantGoMeetText.setCompoundDrawables(drawable, null, null, null);
                    }

                    // Up to three highlight details fill firstFlag, secondFlag and thirdFlag in
                    // order. Each filled tag hides the tags after it, and the next tag then shows
                    // itself if it has text. Example: two highlights with text show the first and
                    // second tags and hide the third; four highlights show the first three and
                    // ignore the rest.
                    if (model.getHighlights() != null) {
                        List<MentorDetailModel2.DetailHighlight> list = model.getHighlights();
                        if (list != null && list.size() > 0) {
                            // The icon appears as soon as the list is non-empty, even if no entry
                            // turns out to have detail text.
                            lightPointIcon.setVisibility(View.VISIBLE);
                            int size = list.size();
                            MentorDetailModel2.DetailHighlight one = list.get(0);
                            if (one != null && one.getDetail() != null) {
                                String text = one.getDetail();
                                if (text != null) {
                                    firstFlag.setVisibility(View.VISIBLE);
                                    firstFlag.setText(text);
                                    secondFlag.setVisibility(View.GONE);
                                    thirdFlag.setVisibility(View.GONE);
                                }
                            }

                            if (size > 1) {
                                MentorDetailModel2.DetailHighlight two = list.get(1);
                                if (two != null && two.getDetail() != null) {
                                    String text = two.getDetail();
                                    if (text != null) {
                                        secondFlag.setVisibility(View.VISIBLE);
                                        secondFlag.setText(text);
                                        thirdFlag.setVisibility(View.GONE);
                                    }
                                }

                                if (size > 2) {
                                    MentorDetailModel2.DetailHighlight three = list.get(2);
                                    if (three != null && three.getDetail() != null) {
                                        String text = three.getDetail();
                                        if (text != null) {
                                            thirdFlag.setVisibility(View.VISIBLE);
                                            thirdFlag.setText(text);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (model.getServices() != null && model.getServices().size() > 0) {
                        serviceCard.setVisibility(View.VISIBLE);
                        // The listener is replaced on each load and reads previewMode at click
                        // time. Mode 0 opens the tapped service's detailUrl, modes 1 and 2 only
                        // show a toast, and any other value does nothing.
                        servicesAdapter.setListener(new ServicesAdapter.ServiceClickListener() {
                            @Override
                            public void onItemClick(View paramView, int pos, ServicesAdapter.ServiceHolder holder) {
                                switch (previewMode) {
                                    case 0:
                                        MentorDetailModel2.ServiceItem item = servicesAdapter.getItem(pos);
                                        Intent intent = new Intent(ExpertDetailActivityNew.this, ExpertServiceDetailActivityNew.class);
                                        intent.putExtra("key_url", item.getDetailUrl());
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        ToastUtils.show(ExpertDetailActivityNew.this, "您目前处于预览模式");
                                        break;
                                    case 2:
                                        ToastUtils.show(ExpertDetailActivityNew.this, "优秀案例只作为展示，您不能做此操作");
                                        break;
                                }
                            }

                            @Override
                            public boolean onItemLongClick(int pos) {
                                return false;
                            }
                        });
                        // With nested scrolling off, the outer NestedScrollView does all the
                        // scrolling while this list lays out in full inside it. The works, topic
                        // and comment lists get the same setting.
                        servicesRecyclerview.setNestedScrollingEnabled(false);
                        servicesAdapter.setModels(model.getServices());
                        servicesAdapter.notifyDataSetChanged();
                    } else {
                        serviceCard.setVisibility(View.GONE);
                    }
                    // The container is cleared first, so a second load, for example after login,
                    // does not add the rows again.
                    aboutExpertContainer.removeAllViews();
                    // One row is inflated per profile entry and shows its word. With no entries,
                    // the container stays empty and this code makes neither it nor profileCard
                    // visible.
                    if (model.getProfile() != null && !model.getProfile().isEmpty()) {
                        for (int i = 0; i < model.getProfile().size(); i++) {
                            // Inflated with a null parent, so the row root's layout_* attributes
                            // are dropped and addView gives it default layout params.
                            View view = LayoutInflater.from(ExpertDetailActivityNew.this).inflate(R.layout.item_expert_detail_profile, null);
                            TextView tv_word = (TextView) view.findViewById(R.id.word);
                            tv_word.setText(model.getProfile().get(i).getWord());
                            aboutExpertContainer.addView(view);
                        }
                        aboutExpertContainer.setVisibility(View.VISIBLE);
                        profileCard.setVisibility(View.VISIBLE);
                    }

                    // Shown when zhibo has items. A tap opens the item's detailUrl in a
                    // WebFragment hosted by ContainerActivity, whatever the previewMode.
                    if (model.getZhibo() != null && !model.getZhibo().isEmpty()) {
                        expertWorks.setVisibility(View.VISIBLE);
                        expertWorksAdapter.setListener(new ExpertWorksAdapter.ExpertWorkClickListener() {
                            @Override
                            public void onItemClick(View paramView, int pos, ExpertWorksAdapter.ExpertWorkHolder holder) {
                                MentorDetailModel2.LiveItem item = expertWorksAdapter.getItem(pos);
                                Intent intent = new Intent(ExpertDetailActivityNew.this, ContainerActivity.class);
                                intent.putExtra("key.fragmentClass", WebFragment.class);
                                intent.putExtra("WEBURL", item.getDetailUrl());
                                startActivity(intent);
                            }

                            @Override
                            public boolean onItemLongClick(int i) {
                                return false;
                            }
                        });
                        expertWorksRecyclerview.setNestedScrollingEnabled(false);
                        expertWorksAdapter.setModels(model.getZhibo());
                        expertWorksAdapter.notifyDataSetChanged();
                    }
                    // Topic items follow the same pattern as works and open their detailUrl in a
                    // WebFragment.
                    if (model.getTopic() != null && !model.getTopic().isEmpty()) {
                        expertViewpoint.setVisibility(View.VISIBLE);
                        viewpointAdapter.setListener(new ViewpointAdapter.ViewpointClickListener() {
                            @Override
                            public void onItemClick(View paramView, int pos, ViewpointAdapter.ViewpointHolder holder) {
                                MentorDetailModel2.TopicItem item = viewpointAdapter.getItem(pos);
                                Intent intent = new Intent(ExpertDetailActivityNew.this, ContainerActivity.class);
                                intent.putExtra("key.fragmentClass", WebFragment.class);
                                intent.putExtra("WEBURL", item.getDetailUrl());
                                startActivity(intent);
                            }

                            @Override
                            public boolean onItemLongClick(int i) {
                                return false;
                            }
                        });

                        expertViewpointRecyclerview.setNestedScrollingEnabled(false);
                        viewpointAdapter.setModels(model.getTopic());
                        viewpointAdapter.notifyDataSetChanged();
                    }
                    // The grid's click listener, set in onCreate, opens these related items in the
                    // same way.
                    if (model.getMore() != null && !model.getMore().isEmpty()) {
                        moreLinked.setVisibility(View.VISIBLE);
                        // linkedList is refilled in place, so repeated loads do not
                        // accumulate duplicate related items.
                        linkedList.clear();
                        linkedList.addAll(model.getMore());
                        linkedAdapter.notifyDataSetChanged();
                    }
                    // Set only after the views are filled, and it is the same object as model.
                    // From here on the click handlers can act on this expert.
                    expert = response.body().getData();
                    // 加载评论列表
                    if (expert != null && expert.getComment() != null && expert.getComment().getCommlisturl() != null) {
                        // Always requests page 1. commentCallback shows at most three comments
                        // from it.
                        loadComments(1, expert.getComment().getCommlisturl());
                    }
                    // onClick reads this tag back with Boolean.valueOf(toString()), so only a
                    // value whose text is "true", in any letter case, becomes true. That flag is
                    // passed to ServicePicker.
                    meetGoing.setTag(model.getCheckCurUser());
                    meetGoing.setVisibility(View.VISIBLE);

                }
            } else {
                hideLoading();
                // The failed response's getMessage becomes the toast text.
                ToastUtils.show(ExpertDetailActivityNew.this, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            hideLoading();
            // On a network failure the loading dialog closes and the exception message is shown.
            // The sections keep their layout defaults.
            ToastUtils.show(ExpertDetailActivityNew.this, throwable.getMessage());
        }
    };

    /**
     * Shows a short preview of the first comment page. The full list opens from viewMoreComment.
     */
    ResponseCallback<PagedResponse<MentorCommentModel>> commentCallback = new ResponseCallback<PagedResponse<MentorCommentModel>>() {

        @Override
        public void onResponse(Response<PagedResponse<MentorCommentModel>> response) {
            if (commentAdapter == null) {
                return;
            }
            // A page that reports itself empty hides the whole comment card.
            if (response.body().isEmpty()) {
                commentCard.setVisibility(View.GONE);
            } else {
                if (response != null && response.body() != null && response.body().getList() != null) {
                    ArrayList<MentorCommentModel> commentList = response.body().getList();
                    if (commentList != null && commentList.size() > 0) {

                        int size = commentList.size();
                        ArrayList<MentorCommentModel> partList = new ArrayList<>();
                        // With more than three comments, only the first three are shown and the
                        // more button appears. Example: 5 comments give a 3-item partList with
                        // viewMoreComment visible; 2 comments are shown as they are and the button
                        // is hidden.
                        if (size > 3) {
                            partList.add(commentList.get(0));
                            partList.add(commentList.get(1));
                            partList.add(commentList.get(2));
                            viewMoreComment.setVisibility(View.VISIBLE);
                        } else {
                            viewMoreComment.setVisibility(View.GONE);
                            // When there are three or fewer, partList becomes the response list
                            // itself rather than a copy.
                            partList = commentList;
                        }
                        commentCard.setVisibility(View.VISIBLE);
                        userCommentRecyclerview.setNestedScrollingEnabled(false);
                        commentAdapter.setModels(partList);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        commentCard.setVisibility(View.GONE);
                    }
                }

            }

        }

        // A failed comment request changes nothing, so the card keeps whatever visibility it had.
        @Override
        public void onFailure(Throwable throwable) {
            // 加载失败
        }
    };

    /**
     * Builds a fresh HttpRequest for the given URL, with CompanyParams as the parser, and delivers
     * the result to detailCallback. Each response refills the page.
     */
    private void loadDetail(String url) {
        HttpRequest<ApiResponse<MentorDetailModel2>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).fetchExpertDetail(url));
        request.setCallback(detailCallback);
        request.execute();
    }

    /**
     * Fetches one comment page from the URL supplied by the detail model. It is parsed with
     * ResponseConverter rather than CompanyParams and delivered to commentCallback.
     */
    private void loadComments(int page, String url) {
        HttpRequest<PagedResponse<MentorCommentModel>> request = new HttpRequest<>();
        request.setParser(new ResponseConverter());
        request.setCall(request.create(MentorApi.class).fetchCommentPage(url, page));
        request.setCallback(commentCallback);
        request.execute();
    }

    /**
     * Handles a successful "want to meet" mark. It updates the counter, icon and cached model,
     * then broadcasts the new state. That broadcast also comes back to this activity's own
     * ExpertWantMeetEvent handler.
     */
    ResponseCallback<ApiResponse<FollowInfo>> wantMeetCallback = new ResponseCallback<ApiResponse<FollowInfo>>() {

        @Override
        public void onResponse(Response<ApiResponse<FollowInfo>> response) {
            // expert is nulled in onDestroy, so a late answer stops here. A non-success answer
            // does nothing and shows no toast.
            if (expert == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ToastUtils.show(ExpertDetailActivityNew.this, "已标为想约!");

                FollowInfo info = response.body().getData();
                // The counter text is replaced only when the server returns a follower value.
                if (!TextUtils.isEmpty(info.getFollower())) {
                    meetNumber.setText(info.getFollower() + "人想约");
                }

                Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wantGoMeetText.setCompoundDrawables(drawable, null, null, null);

                // Updating the cached model makes the next want_go_meet tap cancel instead of
                // mark.
                expert.setFollower(info.getFollower());
                expert.setHasFollow(true);

                FollowState state = new FollowState();
                state.setFollower(info.getFollower());
                state.setUid(expert.getUid());
                state.setHasFollow(true);
                // The action string must match the one checked in onEvent(ExpertWantMeetEvent). Other
                // screens listening for it sync their counters from this event.
                EventBus.getDefault().post(new ExpertWantMeetEvent("action_expert_want_meet_count", state));
            }
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };


    /**
     * Sends the follow request for uid, and the outcome reaches wantMeetCallback. onClick calls
     * this only when the cached expert is not yet followed.
     */
    private void markWantMeet(String uid) {
        HttpRequest<ApiResponse<FollowInfo>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).followTutor(uid));
        request.setCallback(wantMeetCallback);
        request.execute();
    }


    /**
     * Mirrors wantMeetCallback for cancelling. It sets the normal icon, clears hasFollow and posts
     * the same action with hasFollow false, which this activity also receives.
     */
    ResponseCallback<ApiResponse<FollowInfo>> cancelMeetCallback = new ResponseCallback<ApiResponse<FollowInfo>>() {

        @Override
        public void onResponse(Response<ApiResponse<FollowInfo>> response) {
            if (expert == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ToastUtils.show(ExpertDetailActivityNew.this, "已取消!");

                FollowInfo info = response.body().getData();

                meetNumber.setText(info.getFollower() + "人想约");

                Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wantGoMeetText.setCompoundDrawables(drawable, null, null, null);

                expert.setFollower(info.getFollower());
                expert.setHasFollow(false);

                FollowState state = new FollowState();
                state.setFollower(info.getFollower());
                state.setHasFollow(false);
                state.setUid(expert.getUid());
                EventBus.getDefault().post(new ExpertWantMeetEvent("action_expert_want_meet_count", state));
            }
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    /**
     * Sends the unfollow request. onClick uses it when the cached expert is already followed.
     */
    private void cancelWantMeet(String uid) {
        HttpRequest<ApiResponse<FollowInfo>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).unfollowTutor(uid));
        request.setCallback(cancelMeetCallback);
        request.execute();
    }

    /**
     * One handler for the four views the binder wires to onClick; it picks the action by view id.
     */
    @OnClick({R.id.want_go_meet, R.id.customer_service, R.id.meet_going, R.id.view_more_comment})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.view_more_comment:  // 查看更多评论
                intent = new Intent(ExpertDetailActivityNew.this, ContainerActivity.class);
                intent.putExtra("key.fragmentClass", ExpertCommentListFragment.class);
                // commentCallback makes this button visible only after a detail load has set
                // expert and the comment URL. The full list opens in ExpertCommentListFragment
                // with that same URL.
                intent.putExtra("key_url", expert.getComment().getCommlisturl());
                startActivity(intent);
                break;
            case R.id.want_go_meet:     // 标记想约
                // When the user is logged in and the expert has loaded, this toggles the follow
                // state based on the cached hasFollow. When the user is logged out, it starts
                // login, and the LoginEvent handler below reloads the detail instead of finishing
                // the tap.
                switch (previewMode) {
                    case 0:
                        if (UserLoginManager.getInstance().isLoggedIn()) {
                            if (expert != null) {
                                if (expert.getHasFollow()) {
                                    cancelWantMeet(expert.getUid());
                                } else {
                                    markWantMeet(expert.getUid());
                                }
                            }
                        } else {
                            LoginHelper.getInstance().login(ExpertDetailActivityNew.this);
                        }
                        break;
                    case 1:
                        ToastUtils.show(this, "您目前处于预览模式");
                        break;
                    case 2:
                        ToastUtils.show(this, "优秀案例只作为展示，您不能做此操作");
                        break;
                }

                break;
            case R.id.customer_service: // 联系客服安排约见
                switch (previewMode) {
                    case 0:
                        // The dialog opens only when a platform phone number has loaded. Its
                        // positive button calls callExpert, which may ask for the call permission
                        // first.
                        if (expert != null && expert.getPlatPhone() != null) {
                            serviceCallDialog = new MessageDialog();
                            serviceCallDialog.setTitle(R.string.service_call);
                            serviceCallDialog.setPositiveText(R.string.call);
                            serviceCallDialog.setMessage((CharSequence) expert.getPlatPhone());
                            serviceCallDialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callExpert();
                                }
                            });
                            serviceCallDialog.show(getSupportFragmentManager(), "dialog");
                        }
                        break;
                    case 1:
                        ToastUtils.show(this, "您目前处于预览模式");
                        break;
                    case 2:
                        ToastUtils.show(this, "优秀案例只作为展示，您不能做此操作");
                        break;
                }

                break;
            case R.id.meet_going: // 我要约见
                switch (previewMode) {
                    case 0:
                        // With exactly one service, after login, this skips the picker and opens
                        // QuestionExpertFragment with that service's meet type and id. With more
                        // than one, it opens ServicePicker with the flag from meetGoing's tag.
                        // With none, or no list, it only shows a toast.
                        if (expert != null && expert.getServices() != null && expert.getServices().size() == 1) {
                            if (UserLoginManager.getInstance().isLoggedIn()) {
                                intent = new Intent(ExpertDetailActivityNew.this, ContainerNoSlideActivity.class);
                                intent.putExtra("key.fragmentClass", QuestionExpertFragment.class);
                                intent.putExtra("key_service_type", expert.getServices().get(0).getMeetType());
                                intent.putExtra("key_service_id", expert.getServices().get(0).getId());
                                startActivity(intent);
                            } else {
                                LoginHelper.getInstance().login(ExpertDetailActivityNew.this);
                            }

                        } else if (expert != null && expert.getServices() != null && expert.getServices().size() > 1) {
                            ServicePicker.getInstance().show(ExpertDetailActivityNew.this, expert.getServices(),
                                    Boolean.valueOf(meetGoing.getTag().toString()).booleanValue());
                        } else {
                            ToastUtils.show(this, "没有可选择的服务");
                        }
                        break;
                    case 1:
                        ToastUtils.show(this, "您目前处于预览模式");
                        break;
                    case 2:
                        ToastUtils.show(this, "优秀案例只作为展示，您不能做此操作");
                        break;
                }

                break;
            default:
                break;
        }
    }


    /**
     * Order matters here. Views are bound before anything touches them, and the adapters are
     * attached before loadDetail so detailCallback finds them non-null. Registering with EventBus
     * early means follow and login events are received from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // On API 23 and above, this window draws a black status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }

        toolbar.setNavigationIcon(R.drawable.subject_back_normal);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Once a share URL has loaded, the share item opens ShareDialog with the cached expert's
        // share fields. In preview modes it only shows a toast. The click is always reported as
        // handled.
        toolbar.inflateMenu(R.menu.toolbar_subject_share);
        toolbarTitle.setText("行家详情");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (previewMode) {
                    case 0:
                        if (expert != null && !TextUtils.isEmpty(expert.getShareUrl())) {
                            ShareDialog.getInstance().show(ExpertDetailActivityNew.this, expert.getShareTitle(), expert.getShareContent(), expert.getShareUrl(), expert.getImage());
                        }
                        break;
                    case 1:
                        ToastUtils.show(ExpertDetailActivityNew.this, "您目前处于预览模式");
                        break;
                    case 2:
                        ToastUtils.show(ExpertDetailActivityNew.this, "优秀案例只作为展示，您不能做此操作");
                        break;
                }

                return true;
            }
        });

        // The header image takes the full screen width and 15/32 of it as height. Example: a 1080
        // px wide screen gives 1080 x 506.
        ViewGroup.LayoutParams params = backAvatar.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = params.width * 15 / 32;
        backAvatar.setLayoutParams(params);
        // The header image takes focus at start, so focus sits at the top of the page rather than
        // on a view further down.
        backAvatar.setFocusableInTouchMode(true);
        backAvatar.requestFocusFromTouch();

        // Without a non-empty extraUrl, the URL is built from extraUid. Example: uid 42 gives the
        // default URL ending in ?uid=42.
        expertUrl = TextUtils.isEmpty(getIntent().getStringExtra(extraUrl)) ? String.format("http://i.v.example/yktutor/getApi/?uid=%s", getIntent().getStringExtra(extraUid)) : getIntent().getStringExtra(extraUrl);
        previewMode = getIntent().getIntExtra(extraPre, 0);
        // Preview modes 1 and 2 both add the same flag. It is appended with '&', which fits the
        // built URL because that URL already has a query string.
        if (previewMode != 0) {
            expertUrl += "&preview=1";
        }
        initLoadingDialog();
        // The dialog is up before the request goes out, and detailCallback closes it on either
        // outcome.
        showLoading("");
        // Each RecyclerView gets its own vertical LinearLayoutManager, because RecyclerView
        // rejects a manager that is already attached to another list.
        layoutManager = new LinearLayoutManager(userCommentRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userCommentRecyclerview.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter2(this);
        userCommentRecyclerview.setAdapter(commentAdapter);

        layoutManager = new LinearLayoutManager(expertWorksRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expertWorksRecyclerview.setLayoutManager(layoutManager);
        expertWorksAdapter = new ExpertWorksAdapter(this);

        expertWorksRecyclerview.setAdapter(expertWorksAdapter);

        layoutManager = new LinearLayoutManager(expertViewpointRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expertViewpointRecyclerview.setLayoutManager(layoutManager);
        viewpointAdapter = new ViewpointAdapter(this);
        expertViewpointRecyclerview.setAdapter(viewpointAdapter);


        layoutManager = new LinearLayoutManager(servicesRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        servicesRecyclerview.setLayoutManager(layoutManager);
        servicesAdapter = new ServicesAdapter(this);
        servicesRecyclerview.setAdapter(servicesAdapter);

        // linkedList is created before the adapter that shows it. Item clicks in the grid open the
        // related item's detailUrl in a WebFragment, with no preview check.
        linkedList = new ArrayList<>();
        linkedAdapter = new LinkedAdapter(ExpertDetailActivityNew.this, linkedList);
        linkedGridView = (AtMostGridView) findViewById(R.id.grid_view);
        linkedGridView.setAdapter(linkedAdapter);
        linkedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MentorDetailModel2.MoreItem item = linkedAdapter.getItem(i);
                Intent intent = new Intent(ExpertDetailActivityNew.this, ContainerActivity.class);
                intent.putExtra("key.fragmentClass", WebFragment.class);
                intent.putExtra("WEBURL", item.getDetailUrl());
                startActivity(intent);
            }
        });


        // The first load. Later reloads come only from the LoginEvent handler.
        loadDetail(expertUrl);

        // Records a page-view event with the Umeng analytics SDK.
        MobclickAgent.onEvent(this, "ExpertDetailsPage");
        // 实现头像的下拉效果
        displayMetrics = new DisplayMetrics();
        // These metrics give the rest size used both while dragging and by resetAvatarSize.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A downward move while the page is scrolled to the top enlarges the header and consumes
        // the event, so the scroll view does not also move. Any other move is passed on.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams lp = backAvatar.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging) {
                            if (scrollView.getScrollY() != 0) {
                                break;
                            }
                            // The first move at the top sets the start point, so it yields a
                            // stretch of 0 and turns dragging on.
                            dragStartY = event.getY();
                        }
                        // The stretch is 60% of the finger's travel. Example on a 1080 px screen:
                        // 100 px down gives 60, so the header becomes 1140 wide and 1140*7/15 =
                        // 532 high.
                        int moveBoy = (int) ((event.getY() - dragStartY) * 0.6);
                        // A finger above the start point returns false and lets the scroll view
                        // scroll normally; dragging keeps its value.
                        if (moveBoy < 0) {
                            break;
                        }
                        dragging = true;
                        lp.width = displayMetrics.widthPixels + moveBoy;
                        lp.height = (displayMetrics.widthPixels + moveBoy) * 7 / 15;

                        backAvatar.setLayoutParams(lp);
                        return true;
                    // On release the header animates back. Returning false still lets the scroll
                    // view see the up event.
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        resetAvatarSize();
                        break;
                }
                return false;
            }
        });
        // This view is drawn with a software layer instead of through hardware acceleration.
        dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Animates the header over 200 ms from its current params back to the screen width and
     * width*7/15. The same LayoutParams object is updated and set again each frame so the change
     * is laid out. Example: starting from 1140 x 532 on a 1080 px screen, an animated value of 0.5
     * gives 1110 x 518.
     */
    public void resetAvatarSize() {
        final ViewGroup.LayoutParams lp = backAvatar.getLayoutParams();
        final float startWidth = backAvatar.getLayoutParams().width;
        final float startHeight = backAvatar.getLayoutParams().height;
        final float endWidth = displayMetrics.widthPixels;
        // Computed in int arithmetic before it becomes a float. For example, a 1000 px width gives
        // 466 rather than 466.67.
        final float endHeight = displayMetrics.widthPixels * 7 / 15;
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lp.width = (int) (startWidth - (startWidth - endWidth) * value);
                lp.height = (int) (startHeight - (startHeight - endHeight) * value);
                backAvatar.setLayoutParams(lp);
            }
        });
        valueAnimator.start();
    }

    /**
     * Nulling the adapters and expert makes any response that arrives later stop at the callbacks'
     * guards. The unregister call sits in a try block that swallows any exception.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commentAdapter = null;
        servicesAdapter = null;
        expertWorksAdapter = null;
        linkedAdapter = null;
        viewpointAdapter = null;
        expert = null;
        linkedList = null;
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }

    }

    /**
     * Both login actions fetch the detail again, which refreshes the follow icon and meetGoing's
     * tag from the server's answer. The reload shows no loading dialog.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "user_login_action_frist":
                loadDetail(expertUrl);
                break;
            case "user_login_action_succ":
                loadDetail(expertUrl);
                break;
        }
    }

    /**
     * 初始化加载对话框
     */
    private void initLoadingDialog() {
        // The dialog is not cancelable and all four of its listeners do nothing. hideLoading is
        // the path in this class that dismisses it.
        ViewHolder dh = new ViewHolder(R.layout.dialog_loading_layout);
        loadingDialog = DialogPlus.newDialog(this).setContentHolder(dh).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(false).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialogPlus, View view) {

            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialogPlus) {

            }
        }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialogPlus) {

            }
        }).setOnBackPressListener(new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialogPlus) {

            }
        }).create();
        // The holder view exists once create has run, so the progress bar and text are looked up
        // once and kept.
        View loadingView = loadingDialog.getHolderView();
        loadingProgressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar);
        loadingText = (TextView) loadingView.findViewById(R.id.progressBar_text);
    }

    // 显示加载对话框，带文字
    private void showLoading(String msg) {
        // Shows the dialog only when loadingDialog is non-null and its isShowing() check is false.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingText.setText(msg);
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Hides the dialog only when loadingDialog is non-null and its isShowing() check is true. Calling
        // hideLoading twice, as the error branch does, is harmless.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingProgressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    /**
     * A successful payment closes this page.
     */
    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch (event.getAction()) {
            case "pay_action_succ":
                finish();
                break;
        }
    }

    /**
     * Syncs the counter, icon and cached flags from a follow-state broadcast, including ones this
     * activity posted itself. Events about another expert, or arriving before the detail has
     * loaded, are ignored.
     */
    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                FollowState state = event.getPayload();
                // Example: an event for uid "7" while this page shows uid "9" is ignored.
                // TextUtils.equals also treats two null uids as equal.
                if (expert == null || !TextUtils.equals(state.getUid(), expert.getUid())) {
                    break;
                }
                meetNumber.setText(state.getFollower() + "人想约");
                Drawable drawable = null;
                if (state.getHasFollow()) {
                    drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1);
                    // expert is non-null here, since the check above skips events that arrive
                    // before the detail has loaded.
                    expert.setHasFollow(true);
                } else {
                    drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1_normal);
                    expert.setHasFollow(false);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wantGoMeetText.setCompoundDrawables(drawable, null, null, null);

                expert.setFollower(state.getFollower());
                break;
        }
    }

    /**
     * Request code 3 is the one callExpert uses. A grant calls callExpert again, which now skips
     * the request and dials.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callExpert();
                } else {
                    ToastUtils.show(this, "权限被禁止");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Relies on expert and serviceCallDialog, both set when the customer_service dialog led here.
     * Without CALL_PHONE, it only asks for the permission and returns; the call is placed later
     * from onRequestPermissionsResult.
     */
    public void callExpert() {
        if (ActivityCompat.checkSelfPermission(ExpertDetailActivityNew.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ExpertDetailActivityNew.this, new String[]{Manifest.permission.CALL_PHONE}, 3);

        } else {
            // 判断SIM卡
            final TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Calls only with a ready SIM. Otherwise the dialog stays open and a toast explains.
            if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // ACTION_CALL places the call directly, which is why CALL_PHONE is checked before
                // it is used.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + expert.getPlatPhone()));
                if (ActivityCompat.checkSelfPermission(ExpertDetailActivityNew.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                // The dialog closes only after the call activity has been started.
                serviceCallDialog.dismiss();
            } else {
                ToastUtils.show(this, "您的手机没有安装SIM卡");
            }
        }
    }

    /**
     * Posts a HomeStateEvent carrying "succ", then closes this page.
     */
    @Subscribe
    public void onEvent(ApproveEvent event) {
        switch (event.getAction()) {
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                this.finish();
                break;
        }
    }


}
