/*
 * Shows the details of one service offer. It reads an id and a mode from the launching intent,
 * fetches the detail over HTTP, fills the bound views from the reply and keeps the reply in
 * detail, which the share menu, the three action buttons and the call flow read afterwards. The
 * mode decides whether those actions run or only show a notice. Follow and unfollow replies flip
 * the button icon and broadcast the new state on EventBus, while login, payment and approval
 * events from the bus reload or close the screen. A touch listener on the scroll view stretches
 * the header image on a downward pull and animates it back on release.
 */
package cn.velvatra.taonao.modules.expert.service;

import api.ApiResponse;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import app.login.event.LoginEvent;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import mentor.detail.model.FollowInfo;
import mentor.detail.model.FollowState;
import mentor.detail.model.MentorMeetModel;

import app.api.MentorApi;
import app.dialog.MessageDialog;
import app.dialog.ShareDialog;
import app.event.ApproveEvent;
import app.event.HomeStateEvent;
import app.payevent.PayStatusEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.QuestionExpertFragment;
import cn.velvatra.taonao.widget.DrawableCenterTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import network.CompanyParams;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.LoginHelper;

public class ExpertServiceDetailActivityNew extends BaseActivity {

    /**
     * Intent extra holding the mode value; when absent it reads as 0, so the actions are enabled
     * by default.
     */
    public static final String KEY_PRE = "key_pre";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_titile)
    LinearLayout toolbarTitile;
    @Bind(R.id.back_avatar)
    SimpleDraweeView backAvatar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.service_place_text)
    TextView servicePlace;
    @Bind(R.id.service_type_text)
    TextView serviceType;
    @Bind(R.id.price_text)
    TextView price;
    @Bind(R.id.flag)
    TextView flag;
    @Bind(R.id.original_price)
    TextView originalPrice;
    @Bind(R.id.time_text)
    TextView time;
    @Bind(R.id.service_detail_container)
    LinearLayout serviceDetailContainer;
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
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Filled once in onCreate; its widthPixels is the header's resting width for the
     * pull-to-stretch code and animateAvatarBack.
     */
    private DisplayMetrics displayMetrics;

    /**
     * progressBar and progressText belong to the loading dialog's content and are only set once
     * initLoadingDialog has run.
     */
    ProgressBar progressBar;
    TextView progressText;
    DialogPlus loadingDialog;
    /**
     * Id read from KEY_URL and kept so a login event can call loadDetail again with the same
     * value.
     */
    String url;
    /**
     * Last successful detail reply, null before it arrives and after onDestroy; the follow
     * callbacks return early while it is null, and the click and share handlers read it.
     */
    MentorMeetModel detail;

    /**
     * Finger Y at the first move of the current pull, the zero point for the stretch amount.
     */
    private float touchStartY = 0;
    /**
     * True from the first downward move that began at scroll position 0 until ACTION_UP; while
     * true, later moves keep the stored start Y.
     */
    private Boolean isPulling = false;

    // 0 正常, 1 预览模式, 2 优秀案例展示
    private int mode = 0;

    /**
     * Intent extra holding the id passed to fetchMeetDetail. A null value is passed through as
     * it stands.
     */
    public static final String KEY_URL = "key_url";

    /**
     * A successful reply fills the views field by field: title, price and time keep their layout
     * text when the reply value is empty, while type, place, discount, old price and image hide
     * their views when empty.
     */
    ResponseCallback<ApiResponse<MentorMeetModel>> detailCallback = new ResponseCallback<ApiResponse<MentorMeetModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<MentorMeetModel>> response) {
            // unbind nulls title in onDestroy, so a reply arriving after the screen is gone stops
            // here instead of touching null views.
            if (title == null) {
                return;
            }
            // The spinner is removed before the result is checked, so it goes away whether or not
            // the reply reports success.
            hideLoading();
            if (response.body().isSuccess()) {
                MentorMeetModel ssDetail = response.body().getData();
                if (!TextUtils.isEmpty(ssDetail.getSTitle())) {
                    title.setText(ssDetail.getSTitle());
                }
                if (!TextUtils.isEmpty(ssDetail.getSPriceTag())) {
                    price.setText(ssDetail.getSPriceTag());
                }
                if (!TextUtils.isEmpty(ssDetail.getSMeetTimeTag())) {
                    time.setText(ssDetail.getSMeetTimeTag());
                }

                // Visibility is decided by the raw meet type, but the text shown is its tag.
                if (ssDetail.getSMeetType() == null || ssDetail.getSMeetType().equals("")) {
                    serviceType.setVisibility(View.GONE);
                } else {
                    serviceType.setText(ssDetail.getSMeetTypeTag());
                }

                if (ssDetail.getSServiceCity() == null ||ssDetail.getSServiceCity().equals("") ) {
                    servicePlace.setVisibility(View.GONE);
                } else {
                    servicePlace.setText(ssDetail.getSServiceCity());
                }

                // A discount takes precedence over the old price: with a discount only the flag is
                // shown and originalPrice is left as it is; without one the old price is shown
                // struck through, or hidden when it is empty as well.
                if (ssDetail.getDiscount() == null || ssDetail.getDiscount().equals("")) {
                    flag.setVisibility(View.GONE);
                    if (ssDetail.getSOldPrice() == null || ssDetail.getSOldPrice().equals("")) {
                        originalPrice.setVisibility(View.GONE);
                    } else {
                        originalPrice.setVisibility(View.VISIBLE);
                        originalPrice.setText("\uffe5" + ssDetail.getSOldPrice() + " ");
                        originalPrice.getPaint().setAntiAlias(true);
                        // setFlags replaces every paint flag, so anti-aliasing has to be set again
                        // together with the strike-through.
                        originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    flag.setVisibility(View.VISIBLE);
                    flag.setText(ssDetail.getDiscount());
                }

                if (ssDetail.getImage() == null || ssDetail.getImage().equals("")) {
                    backAvatar.setVisibility(View.GONE);
                } else {
                    Uri uri = Uri.parse(ssDetail.getImage());
                    backAvatar.setImageURI(uri);
                }

                // Only switches to the followed icon; when the reply says not followed, whatever
                // icon the button already has is kept.
                if (ssDetail.getHasFollow()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    wantGoMeetText.setCompoundDrawables(drawable, null, null, null);
                }
                if (ssDetail.getSContent() != null && !ssDetail.getSContent().isEmpty()) {
                    // Rows are cleared before re-adding so a reload after login does not repeat
                    // them; a null or empty list leaves the container as it was.
                    serviceDetailContainer.removeAllViews();
                    for (int i = 0; i < ssDetail.getSContent().size(); i++) {
                        // Inflated with a null parent, so the row's root layout attributes from
                        // XML are not applied and addView gives it the container's default params.
                        View profileView = LayoutInflater.from(ExpertServiceDetailActivityNew.this).inflate(R.layout.item_expert_detail_profile, null);
                        TextView sWord = (TextView) profileView.findViewById(R.id.word);
                        sWord.setText(ssDetail.getSContent().get(i).getWord());
                        serviceDetailContainer.addView(profileView);
                    }
                    serviceDetailContainer.setVisibility(View.VISIBLE);
                }

                // Stored only after the views are filled; from here on the share menu, the action
                // buttons and the follow callbacks have data to work with.
                detail = response.body().getData();

                // The meeting button is made visible only here, after a successful load.
                meetGoing.setVisibility(View.VISIBLE);


            } else {
                // On an unsuccessful result the server's message is shown and detail keeps its
                // earlier value.
                ToastUtils.show(ExpertServiceDetailActivityNew.this, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            hideLoading();
        }
    };

    /**
     * On success the button shows the followed icon, detail.hasFollow becomes true so the next tap
     * unfollows, and an ExpertWantMeetEvent carries the returned follower value and this detail's
     * uid to other subscribers. Failures and unsuccessful replies change nothing.
     */
    ResponseCallback<ApiResponse<FollowInfo>> wantGoMeetCallback = new ResponseCallback<ApiResponse<FollowInfo>>() {
        @Override
        public void onResponse(Response<ApiResponse<FollowInfo>> response) {
            // onDestroy nulls detail, so a reply after the screen closes stops here.
            if (detail == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ToastUtils.show(ExpertServiceDetailActivityNew.this, "已标为想约!");
                FollowInfo followInfo = response.body().getData();
                Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wantGoMeetText.setCompoundDrawables(drawable, null, null, null);
                detail.setHasFollow(true);
                FollowState followState = new FollowState();
                followState.setFollower(followInfo.getFollower());
                followState.setHasFollow(true);
                followState.setUid(detail.getUid());
                EventBus.getDefault().post(new ExpertWantMeetEvent("action_expert_want_meet_count", followState));
            }
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    /**
     * Counterpart of wantGoMeetCallback: resets the icon and hasFollow to false and posts the same
     * event action with the returned follower value.
     */
    ResponseCallback<ApiResponse<FollowInfo>> cancelWantGoMeetCallback = new ResponseCallback<ApiResponse<FollowInfo>>() {
        @Override
        public void onResponse(Response<ApiResponse<FollowInfo>> response) {
            if (detail == null) {
                return;
            }
            if (response.body().isSuccess()) {
                ToastUtils.show(ExpertServiceDetailActivityNew.this, "已取消!");
                FollowInfo followInfo = response.body().getData();
                Drawable drawable = getResources().getDrawable(R.drawable.service_details_btn_icon1_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wantGoMeetText.setCompoundDrawables(drawable, null, null, null);
                detail.setHasFollow(false);
                FollowState followState = new FollowState();
                followState.setHasFollow(false);
                followState.setFollower(followInfo.getFollower());
                followState.setUid(detail.getUid());
                EventBus.getDefault().post(new ExpertWantMeetEvent("action_expert_want_meet_count", followState));
            }
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_service_detail_new);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; the three onEvent methods receive events
        // only in between.
        EventBus.getDefault().register(this);

        // On Android M and above the status bar is painted black; older versions keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = Color.BLACK;
            window.setStatusBarColor(color);
        }

        url = getIntent().getStringExtra(KEY_URL);

        mode = getIntent().getIntExtra(KEY_PRE, 0);

        toolbar.setNavigationIcon(R.drawable.subject_back_normal);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.toolbar_subject_share);

        toolbarTitle.setText("服务详情");
        // Every menu item goes through this switch and the click is always reported as handled. In
        // mode 0 sharing needs a loaded detail with a non-empty share URL, otherwise nothing
        // happens; a mode outside 0 to 2 also does nothing.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (mode) {
                    case 0:
                        if (detail != null && !TextUtils.isEmpty(detail.getShareUrl())) {
                            ShareDialog.getInstance().show(ExpertServiceDetailActivityNew.this, detail.getShareTitle(), detail.getShareContent(), detail.getShareUrl(), detail.getImage());
                        }
                        break;
                    case 1:
                        ToastUtils.show(ExpertServiceDetailActivityNew.this, "您目前处于预览模式");
                        break;
                    case 2:
                        ToastUtils.show(ExpertServiceDetailActivityNew.this, "优秀案例只作为展示，您不能做此操作");
                        break;
                }
                return true;
            }
        });

        // Header sized to screen width at a 32:15 ratio, e.g. 1080 px wide gives 1080 * 15 / 32 =
        // 506 px high with integer division.
        ViewGroup.LayoutParams layoutParams = backAvatar.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width * 15 / 32;
        backAvatar.setLayoutParams(layoutParams);
        backAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The dialog must exist before showLoading, which silently returns when it is null.
        initLoadingDialog();
        showLoading("");
        // The detail is requested with the raw extra as it stands.
        loadDetail(url);
        MobclickAgent.onEvent(this, "ServiceDetailsPage");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 下拉时放大顶部图片，松手后回弹
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                ViewGroup.LayoutParams params = backAvatar.getLayoutParams();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A pull starts only when the scroll view is at the top; the first move of
                        // the pull sets the baseline, so finger travel before that is not counted.
                        if (!isPulling) {
                            if (scrollView.getScrollY() != 0) {
                                return false;
                            }
                            touchStartY = event.getY();
                        }
                        // Stretch is 60 percent of finger travel, e.g. 100 px down gives deltaY
                        // 60; on a 1080 px screen the header becomes 1140 wide and 1140 * 7 / 15 =
                        // 532 high.
                        int deltaY = (int) ((event.getY() - touchStartY) * 0.6);

                        if (deltaY >= 0) {
                            isPulling = true;
                            params.width = displayMetrics.widthPixels + deltaY;
                            params.height = (displayMetrics.widthPixels + deltaY) * 7 / 15;
                            backAvatar.setLayoutParams(params);
                            // Consuming the move keeps the scroll view from scrolling while the
                            // header stretches.
                            return true;
                        }
                        // An upward move falls through to return false so the scroll view handles
                        // it; isPulling keeps its value.
                        break;

                    case MotionEvent.ACTION_UP:
                        // Only ACTION_UP ends a pull, and the header is animated back on every up,
                        // even when no pull happened.
                        isPulling = false;
                        animateAvatarBack();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Interpolates width and height linearly from their current values to the screen width and
     * width * 7 / 15 over 200 ms; e.g. at progress 0.5 going from 1140 back to 1080 the width is
     * 1140 - 0.5 * 60 = 1110. The same LayoutParams object is changed and set again on each frame
     * so the view lays itself out anew.
     */
    public void animateAvatarBack() {
        final ViewGroup.LayoutParams params = backAvatar.getLayoutParams();
        final float targetWidth = displayMetrics.widthPixels;
        // Integer division happens before the float conversion, e.g. 1080 * 7 / 15 = 504.
        final float targetHeight = displayMetrics.widthPixels * 7 / 15;
        final float startWidth = backAvatar.getLayoutParams().width;
        final float startHeight = backAvatar.getLayoutParams().height;
        final ValueAnimator oa = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                params.width = (int) (startWidth - progress * (startWidth - targetWidth));
                params.height = (int) (startHeight - progress * (startHeight - targetHeight));
                backAvatar.setLayoutParams(params);
            }
        });

        oa.start();
    }

    /**
     * Builds and starts one detail request; the reply goes to detailCallback, which is the only
     * place that hides the loading dialog.
     */
    private void loadDetail(String contentId) {
        HttpRequest request = new HttpRequest<ApiResponse<MentorMeetModel>>();
        request.setParser(new CompanyParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).fetchMeetDetail(contentId));
        request.setCallback(detailCallback);
        request.execute();
    }

    /**
     * detail is cleared before unbinding so late follow replies return early; any exception from
     * unregister is swallowed so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        detail = null;
        ButterKnife.unbind(this);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Closes the screen once a payment succeeds; other actions are ignored.
     */
    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch (event.getAction()) {
            case "pay_action_succ":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * After a login the detail is fetched again with the stored id, without showing the loading
     * dialog.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "user_login_action_frist":
            case "user_login_action_succ":
                loadDetail(url);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a follow request for the given uid; the result goes to wantGoMeetCallback.
     */
    private void requestWantGoMeet(String requestUid) {
        HttpRequest request = new HttpRequest<ApiResponse<FollowInfo>>();
        request.setParser(new CompanyParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).followTutor(requestUid));
        request.setCallback(wantGoMeetCallback);
        request.execute();
    }

    /**
     * Same request shape as requestWantGoMeet, but calls unfollowTutor and replies to
     * cancelWantGoMeetCallback.
     */
    private void requestCancelWantGoMeet(String requestUid) {
        HttpRequest request = new HttpRequest<ApiResponse<FollowInfo>>();
        request.setParser(new CompanyParams());
        request.setCall(((MentorApi) request.create(MentorApi.class)).unfollowTutor(requestUid));
        request.setCallback(cancelWantGoMeetCallback);
        request.execute();
    }

    /**
     * Kept in a field so callCustomerService can dismiss it after starting the call, including
     * when it runs again from the permission result.
     */
    private MessageDialog callDialog = null;

    /**
     * Each action runs only in mode 0; modes 1 and 2 show their notice and any other mode does
     * nothing.
     */
    @OnClick({R.id.want_go_meet, R.id.customer_service, R.id.meet_going})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meet_going:
                switch (mode) {
                    case 0:
                        // Reads detail directly, so this path expects a detail reply to have
                        // arrived, which is also when meetGoing is set visible.
                        if (UserLoginManager.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(this, ContainerNoSlideActivity.class);
                            intent.putExtra("key.fragmentClass", QuestionExpertFragment.class);
                            intent.putExtra("key_service_type", detail.getSMeetType());
                            intent.putExtra("key_service_id", detail.getId());
                            startActivity(intent);
                        } else {
                            // Without a session the login flow starts; a later login event reloads
                            // the detail rather than repeating this action.
                            LoginHelper.getInstance().login(this);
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
            case R.id.want_go_meet:
                switch (mode) {
                    case 0:
                        if (UserLoginManager.getInstance().isLoggedIn()) {
                            if (detail != null) {
                                // The current hasFollow picks follow or unfollow; the flag is
                                // flipped only by the callbacks, so a tap before the reply returns
                                // sends the same request again.
                                if (detail.getHasFollow()) {
                                    requestCancelWantGoMeet(detail.getUid());
                                } else {
                                    requestWantGoMeet(detail.getUid());
                                }
                            }
                        } else {
                            LoginHelper.getInstance().login(this);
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
            case R.id.customer_service:
                switch (mode) {
                    case 0:
                        // No login check here; the dialog showing the platform phone opens only
                        // when detail and its phone are present.
                        if (detail != null && detail.getPlatPhone() != null) {
                            callDialog = new MessageDialog();
                            callDialog.setTitle(R.string.service_call);
                            callDialog.setPositiveText(R.string.call);
                            callDialog.setMessage(detail.getPlatPhone());
                            callDialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callCustomerService();
                                }
                            });
                            callDialog.show(getSupportFragmentManager(), "dialog");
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
        }
    }

    /**
     * Builds the non-cancelable, centred loading dialog once and keeps its progress views; the
     * attached listeners have empty bodies.
     */
    private void initLoadingDialog() {
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        loadingDialog = DialogPlus.newDialog(this).setContentHolder(holder).setGravity(Gravity.CENTER).setContentBackgroundResource(R.color.transparent).setCancelable(false).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
            }
        }).setOnBackPressListener(new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialog) {
            }
        }).create();

        View view = loadingDialog.getHolderView();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressText = (TextView) view.findViewById(R.id.progressBar_text);
    }

    /**
     * Shows the dialog only if it is not already showing, so a second call does not change the
     * message.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            return;
        }

        if (!loadingDialog.isShowing()) {
            progressText.setText(msg);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so calling it when nothing is shown does nothing.
     */
    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    /**
     * Code 3 is the one callCustomerService requests with; on a grant the call flow runs again,
     * otherwise a denial notice is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callCustomerService();
                } else {
                    ToastUtils.show(this, "权限被禁止");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Either asks for CALL_PHONE and returns, leaving the retry to onRequestPermissionsResult, or,
     * with the permission held, calls detail's platform phone only when the SIM is ready and then
     * dismisses callDialog.
     */
    public void callCustomerService() {
        if (ActivityCompat.checkSelfPermission(ExpertServiceDetailActivityNew.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ExpertServiceDetailActivityNew.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.getPlatPhone()));
                // The permission is checked again right before startActivity, since ACTION_CALL
                // requires it.
                if (ActivityCompat.checkSelfPermission(ExpertServiceDetailActivityNew.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                    callDialog.dismiss();
                }
            } else {
                ToastUtils.show(ExpertServiceDetailActivityNew.this, "您的手机没有安装SIM卡");
            }
        }
    }

    /**
     * On approval, posts a HomeStateEvent with a success state and then closes this screen; other
     * actions are ignored.
     */
    @Subscribe
    public void onEvent(ApproveEvent event) {
        switch (event.getAction()) {
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                finish();
                break;
            default:
                break;
        }
    }
}
