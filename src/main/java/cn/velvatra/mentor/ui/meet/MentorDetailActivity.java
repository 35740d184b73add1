/*
 * Shows one mentor's detail page. onCreate binds the views, works out the detail URL from the
 * intent extras and starts the fetch. detailCallback then fills the header, highlight, service,
 * profile and comment sections and keeps the model in mentorDetail. That model and the flag stored
 * in meetGoing's tag drive the share menu and onClick, which opens a service's pre-buy page, a
 * service picker, a profile-edit prompt, login, or the full comment list. EventBus events reload
 * the detail after login and close the screen after a successful payment, while a touch listener
 * stretches the header image on a downward pull at the top.
 */
package cn.velvatra.mentor.ui.meet;

import api.ApiResponse;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.models.MentorDetailModel;
import cn.velvatra.mentor.models.MentorSingleCommentModel;
import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.mentor.ui.user.UserEditFragment;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.api.MentorApi;
import app.dialog.ServicePickerDialog;
import app.dialog.ShareDialog;
import app.payevent.PayStatusEvent;
import app.login.event.LoginEvent;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.DrawableHelper;
import youmi.utils.LoginHelper;
import network.CompanyParams;

public class MentorDetailActivity extends BaseActivity {
    /**
     * Intent extra carrying a full detail URL. When it is empty or absent, onCreate builds the URL
     * from the KEY_UID extra instead.
     */
    public static final String KEY_URL = "key_url";

    public static final String KEY_UID = "key_uid";

    /**
     * 头
     **/
    @Bind(cn.velvatra.pay.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back_avatar)
    ImageView backAvatar;
    /**
     * 中间
     **/
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name_title)
    TextView nameTitle;
    @Bind(R.id.meet_number)
    TextView meetNumber;
    @Bind(R.id.high_light_container)
    LinearLayout highLightContainer;
    @Bind(R.id.service_container)
    LinearLayout serviceContainer;
    @Bind(R.id.comment_avatar)
    ImageView commentAvatar;
    @Bind(R.id.comment_name)
    TextView commentName;
    @Bind(R.id.comment_score_grade)
    AppCompatRatingBar commentScoreGrade;
    @Bind(R.id.comment_time)
    TextView commentTime;
    @Bind(R.id.comment_conent)
    TextView commentConent;
    @Bind(R.id.comment_list)
    TextView commentList;

    @Bind(R.id.meet_going)
    FrameLayout meetGoing;

    @Bind(R.id.service_line)
    TextView serviceLine;
    @Bind(R.id.profile_line)
    TextView profileLine;
    @Bind(R.id.comment_line)
    TextView commentLine;

    @Bind(R.id.profile_card)
    CardView profileCard;
    @Bind(R.id.comment_card)
    CardView commentCard;

    @Bind(R.id.service_detail_container)
    LinearLayout serviceDetailContainer;

    @Bind(R.id.meet_going_content)
    TextView meetGoingContent;

    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Stays null until the first successful response. The share menu checks for null, but onClick
     * reads it without a check.
     */
    MentorDetailModel mentorDetail;
    /**
     * Kept so the reload after a login event fetches exactly the same detail as the first load.
     */
    String detailUrl;
    ImageLoader imageLoader;
    /**
     * Built once by initLoadingDialog. progressBar and progressText live inside it, so showLoading
     * and hideLoading rely on initLoadingDialog having run first.
     */
    DialogPlus loadingDialog;
    ProgressBar progressBar;
    TextView progressText;

    /**
     * Filled in onCreate. Its widthPixels is the resting header width that both the stretch
     * gesture and restoreAvatarSize size against.
     */
    private DisplayMetrics displayMetrics;//  当前屏幕的显示参数

    /**
     * Y position of the move event where the current stretch began. It is reset on every move
     * while no stretch is active.
     */
    private float touchStartY = 0;
    //判断是否正在放大

    private Boolean stretching = false;

    /**
     * 接口回调
     **/
    ResponseCallback<ApiResponse<MentorDetailModel>> detailCallback = new ResponseCallback<ApiResponse<MentorDetailModel>>() {
        // The highlight, service and profile containers are cleared before each fill, so a second
        // load, such as the reload after login, replaces their rows instead of appending.
        @Override
        public void onResponse(Response<ApiResponse<MentorDetailModel>> response) {
            // Closing the dialog first covers both success and error bodies. The second call in
            // the else branch is harmless because hideLoading does nothing when the dialog is not
            // showing.
            hideLoading();
            if (response.body().isSuccess()) {
                MentorDetailModel model = response.body().getData();
                toolbar.setTitle(model.getName());
                name.setText(model.getName());
                nameTitle.setText(model.getTitle());
                meetNumber.setText(model.getHasmeettag());
                imageLoader.load(model.getImage(), backAvatar);
                highLightContainer.removeAllViews();
                serviceContainer.removeAllViews();
                serviceDetailContainer.removeAllViews();

                //高光
                if (model.getHighlights() != null && !model.getHighlights().isEmpty()) {
                    for (int i = 0; i < model.getHighlights().size(); i++) {
                        // Each highlight row is inflated with a null parent and then added to the
                        // container, one row per list entry.
                        View viewHighLight = LayoutInflater.from(MentorDetailActivity.this).inflate(R.layout.item_mentor_detail_high_light, null);
                        TextView tvHighLightDetail = (TextView) viewHighLight.findViewById(R.id.detail);
                        tvHighLightDetail.setCompoundDrawables( DrawableHelper.getInstance().getDrawable(MentorDetailActivity.this, R.drawable.details_lightpoints), null, null,null);
                        tvHighLightDetail.setText(model.getHighlights().get(i).getDetail());
                        highLightContainer.addView(viewHighLight);
                    }
                    // The container is made visible only when at least one highlight exists;
                    // otherwise it keeps whatever visibility the layout gave it.
                    highLightContainer.setVisibility(View.VISIBLE);
                }

                // 服务类型
                if (model.getServices() != null && !model.getServices().isEmpty()) {
                    for (int i = 0; i < model.getServices().size(); i++) {
                        final MentorDetailModel.ServicesModel service = model.getServices().get(i);
                        View viewService = LayoutInflater.from(MentorDetailActivity.this).inflate(R.layout.item_mentor_service, null);
                        ImageView image = (ImageView) viewService.findViewById(R.id.mentor_image);
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth(MentorDetailActivity.this);
                        // The banner keeps a 640:300 shape at full screen width: for a 1080 px
                        // screen, 1080 * 300 / 640 = 506 after integer division.
                        layoutParams.height = layoutParams.width * 300 / 640;
                        image.setLayoutParams(layoutParams);
                        TextView city = (TextView) viewService.findViewById(R.id.city);
                        // The locals meetNumber and name shadow the activity fields of the same
                        // name, so inside this loop they refer to the row's views, not the header.
                        TextView meetNumber = (TextView) viewService.findViewById(R.id.meet_number);

                        TextView name = (TextView) viewService.findViewById(cn.velvatra.pay.R.id.title);
                        // The row's title is read from the pay R title view, while the service
                        // description goes into the view whose ID is name.
                        TextView description = (TextView) viewService.findViewById(R.id.name);

                        TextView price = (TextView) viewService.findViewById(R.id.price);
                        ImageView serviceType = (ImageView) viewService.findViewById(R.id.service_type);

                        imageLoader.load(service.getImage(), image);
                        city.setText(service.getAddr());
                        meetNumber.setText(service.getHasmeettag());
                        name.setText(service.getTitle());
                        description.setText(service.getDescription());
                        price.setText(service.getPricetag());
                        // The tag carries the service's detail URL so the shared click listener
                        // can read it back from v and open MentorServiceDetailActivity with it
                        // under "key_url".
                        viewService.setTag(service.getDetailurl());
                        serviceContainer.addView(viewService);
                        viewService.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MentorDetailActivity.this, MentorServiceDetailActivity.class);
                                intent.putExtra("key_url", v.getTag().toString());
                                startActivity(intent);
                            }
                        });
                        // Meet types "1" and "2" each pick a badge background, and any other value
                        // hides the badge.
                        switch (service.getMeetType()) {
                            case "1":
                                serviceType.setBackgroundResource(R.drawable.service_type_jianmian);
                                break;
                            case "2":
                                serviceType.setBackgroundResource(R.drawable.service_type_phone);
                                break;
                            default:
                                serviceType.setVisibility(View.GONE);
                                break;
                        }

                    }
                    serviceLine.setVisibility(View.VISIBLE);
                    serviceContainer.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty service list only relabels the bottom button and turns it
                    // gray. Taps still reach onClick.
                    meetGoingContent.setText("行家暂时不可约见");
                    meetGoing.setBackgroundColor(getResources().getColor(cn.velvatra.pay.R.color.gray_c2));
                }
                if (model.getProfile() != null && !model.getProfile().isEmpty()) {
                    for (int i = 0; i < model.getProfile().size(); i++) {
                        View viewProfile = LayoutInflater.from(MentorDetailActivity.this).inflate(R.layout.item_mentor_detail_profile, null);
                        TextView teacherReferralPage = (TextView) viewProfile.findViewById(R.id.word);
                        ImageView teacherReferralpagePices = (ImageView) viewProfile.findViewById(cn.velvatra.pay.R.id.image);
                        teacherReferralPage.setText(model.getProfile().get(i).getWord());
                        imageLoader.load(model.getProfile().get(i).getImage(), teacherReferralpagePices);
                        ViewGroup.LayoutParams layoutParams = teacherReferralpagePices.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth(MentorDetailActivity.this);
                        layoutParams.height = layoutParams.width * 300 / 640;
                        teacherReferralpagePices.setLayoutParams(layoutParams);
                        // A profile entry without an image URL keeps its text row but hides the
                        // picture, which was still sized above.
                        teacherReferralpagePices.setVisibility(TextUtils.isEmpty(model.getProfile().get(i).getImage()) ? View.GONE : View.VISIBLE);
                        serviceDetailContainer.addView(viewProfile);
                    }
                    serviceDetailContainer.setVisibility(View.VISIBLE);
                    profileCard.setVisibility(View.VISIBLE);
                    profileLine.setVisibility(View.VISIBLE);
                }

                //评论
                if(model.getComment()!=null && !TextUtils.isEmpty(model.getComment().getComment())){
                    MentorSingleCommentModel comment = model.getComment();
                    imageLoader.load(comment.getAvatar(),commentAvatar);
                    commentName.setText(comment.getName());
                    commentTime.setText(comment.getCommentTime());
                    commentConent.setText(comment.getComment());
                    commentList.setText("查看全部"+comment.getRows()+"条评论");
                    // The score arrives as a string and is parsed here, so a non-numeric value
                    // throws inside onResponse.
                    commentScoreGrade.setRating(Float.valueOf(comment.getScoregrade()));
                    commentLine.setVisibility(View.VISIBLE);
                    commentCard.setVisibility(View.VISIBLE);
                }
                // Assigned only after all sections are filled, and it is the same object as model.
                mentorDetail = response.body().getData();
                // The tag holds the isChkcuruser flag, which onClick later reads back through
                // toString and Boolean.valueOf.
                meetGoing.setTag(model.isChkcuruser());
                // The button is hidden only for a non-null empty list. A null list leaves it
                // visible in the gray state set above.
                meetGoing.setVisibility((mentorDetail.getServices() != null && mentorDetail.getServices().isEmpty()) ? View.GONE : View.VISIBLE);
            } else {
                hideLoading();
                ToastUtils.show(MentorDetailActivity.this, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable error) {
            hideLoading();
            // The throwable's message is shown as a toast, and the page keeps whatever it last
            // displayed.
            ToastUtils.show(MentorDetailActivity.this, error.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor_detail);
        // Binding must follow setContentView because the binder looks every ID up in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(cn.velvatra.pay.R.drawable.ic_action_bar_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The share item does nothing until a detail with a non-empty share URL has loaded, and
        // returning true consumes the click either way.
        toolbar.inflateMenu(R.menu.toolbar_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(mentorDetail != null && !TextUtils.isEmpty(mentorDetail.getShareurl())){
                    ShareDialog.getInstance().show(MentorDetailActivity.this,mentorDetail.getSharetitle(),
                            mentorDetail.getSharecontent(),mentorDetail.getShareurl(),mentorDetail.getImage());
                }
                return true;
            }
        });

        // The header image rests at 15:7 of the screen width: 1080 px gives 1080 * 7 / 15 = 504.
        // The stretch and restore code use the same ratio.
        ViewGroup.LayoutParams layoutParams = backAvatar.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width * 7 / 15;
        backAvatar.setLayoutParams(layoutParams);

        // A non-empty KEY_URL extra wins; otherwise the uid extra is formatted into a fixed URL.
        detailUrl = TextUtils.isEmpty(getIntent().getStringExtra(KEY_URL)) ? String.format("http://i.v.example/yktutor/getApi/?uid=%s", getIntent().getStringExtra(KEY_UID)) : getIntent().getStringExtra(KEY_URL);
        imageLoader = new ImageLoader(this);
        initLoadingDialog();
        // The loading dialog is shown only for this first load; reloads triggered by LoginEvent
        // run without it.
        showLoading("");
        loadDetail(detailUrl);

        // Registering lets the two @Subscribe handlers receive events, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "页面", "行家详情");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Pulling down while the list is at its top enlarges backAvatar; the touch is consumed
        // during the stretch so the scroll view does not scroll at the same time.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams layoutParams = backAvatar.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Outside a stretch, any scroll offset returns false so NestedScrollView
                        // scrolls normally.
                        if (!stretching) {
                            if (scrollView.getScrollY() != 0) {
                                return false;
                            }
                            // The first move at the top records the start Y, which makes mm 0 and
                            // enters the stretch on this same event.
                            touchStartY = event.getY();
                        }
                        //系数为0.6， 拖动距离为原来的0.6
                        int mm = (int) ((event.getY() - touchStartY) * 0.6);
                        // Dragging above the start point makes mm negative. The event then falls
                        // through to return false, so the scroll view handles it while stretching
                        // stays true until release.
                        if (mm >= 0) {
                            stretching = true;
                            layoutParams.width = displayMetrics.widthPixels + mm;
                            layoutParams.height = (displayMetrics.widthPixels + mm) * 7 / 15;
                            backAvatar.setLayoutParams(layoutParams);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing ends the stretch and animates the header back from whatever
                        // size the last move left.
                        stretching = false;
                        restoreAvatarSize();
                        break;
                }
                return false ;
            }
        });

    }

    /**
     * Interpolates width and height linearly from their current values to the resting size over
     * 200 ms. For example, starting at 1140 with an end of 1080, a fraction of 0.5 gives 1140 - 60
     * * 0.5 = 1110.
     */
    public void restoreAvatarSize() {
        final ViewGroup.LayoutParams layoutParams = backAvatar.getLayoutParams();
        final float startWidth = backAvatar.getLayoutParams().width;
        final float startHeight = backAvatar.getLayoutParams().height;
        final float endWidth = displayMetrics.widthPixels;
        // The end height is computed with integer division before widening to float, so 1080 px
        // gives 504.
        final float endHeight = displayMetrics.widthPixels * 7 / 15;
        // The animated value runs from 0 to 1 and serves as the fraction. The same LayoutParams
        // instance is mutated and reapplied on each frame.
        ValueAnimator va = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                layoutParams.width = (int) (startWidth - (startWidth - endWidth) * fraction);
                layoutParams.height = (int) (startHeight - (startHeight - endHeight) * fraction);
                backAvatar.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, so onDestroy finishes even if
        // registration never happened.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Every load, whether the first one or a login reload, goes through the shared detailCallback.
     * Each call therefore repaints the whole page, and the callback's container clearing keeps
     * rows from doubling.
     */
    private void loadDetail(String url) {
        HttpRequest<ApiResponse<MentorDetailModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        request.setCall(request.create(MentorApi.class).fetchMentorDetail(url));
        request.setCallback(detailCallback);
        request.execute();
    }

    @OnClick({R.id.meet_going,R.id.comment_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meet_going:
                // Users who are not logged in are sent to login, and the resulting LoginEvent
                // reloads the detail so the tag flag reflects the new user.
                if (UserLoginManager.getInstance().isLoggedIn()) {
                    // A false flag from the last response shows a prompt, and confirming it opens
                    // UserEditFragment inside ContainerActivity.
                    if (Boolean.valueOf(meetGoing.getTag().toString())) {
                        // With exactly one service the user goes straight to its pre-buy page.
                        // A null list means the mentor cannot be booked, so the tap does nothing.
                        // Otherwise a picker is shown, including when the list is empty, where the
                        // picker gets no choices.
                        if (mentorDetail.getServices() == null) {
                            break;
                        }
                        if (mentorDetail.getServices().size() == 1) {
                            Intent intent = new Intent(this, ContainerNoSlideActivity.class);
                            intent.putExtra("key.fragmentClass", ServicePreBuyDetailFragmentNew.class);
                            intent.putExtra("key_service_id", mentorDetail.getServices().get(0).getId());
                            startActivity(intent);
                        } else {
                            // The picker receives the list and the same tag flag again.
                            ServicePickerDialog.getInstance().show(this, mentorDetail.getServices(), Boolean.valueOf(meetGoing.getTag().toString()));
                        }
                    } else {
                        DialogHelper.showDialog(this, "温馨提示", "首次约见需要完善个人资料\n才会增加被约见几率哦～").setDialogListener(new DialogClickListener() {
                            @Override
                            public void setCloseClickListener(View view) {

                            }

                            @Override
                            public void setConfirmClickListener(View view, String o) {
                                Intent intent = new Intent(MentorDetailActivity.this, ContainerActivity.class);
                                intent.putExtra("key.fragmentClass", UserEditFragment.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    LoginHelper.getInstance().login(this);
                }
                break;
            case R.id.comment_card:
                Intent intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("key.fragmentClass", MentorCommentListFragment.class);
                // The list URL comes from the comment of the last response.
                intent.putExtra("key_url", mentorDetail.getComment().getCommlisturl());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Only the two login actions trigger a reload of the same detailUrl; any other action is
     * ignored.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "user_login_action_frist":
            case "user_login_action_succ":
                loadDetail(detailUrl);
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEvent(PayStatusEvent event) {
        // A successful payment closes this page; other payment actions leave it open.
        switch (event.getAction()) {
            case "pay_action_succ":
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化加载的动画
     */
    private void initLoadingDialog() {
        // The dialog is centered on a transparent background and is not cancelable, and all four
        // listeners are empty. The views it holds are looked up once below so the show and hide
        // helpers can toggle them.
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        loadingDialog = DialogPlus
                .newDialog(this)
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {

                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {

                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {

                    }
                })
                .create();

        View view = loadingDialog.getHolderView();
        progressBar = (ProgressBar) view.findViewById(cn.velvatra.pay.R.id.progressBar);
        progressText = (TextView) view.findViewById(R.id.progressBar_text);
    }

    /**
     * 显示加载动画
     */
    private void showLoading(String text) {
        // The guard skips both the text update and the show when the dialog is already up;
        // onCreate passes an empty text.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            progressText.setText(text);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        // The progress views are hidden and the dialog dismissed only when it is currently
        // showing, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }


}
