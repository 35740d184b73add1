/*
 * Shows one mentor service. It fetches the detail for the url passed in the launching intent,
 * fills the header, the highlight rows, the content rows and one sample comment from the response,
 * and routes taps to the mentor profile, the full comment list or booking. onCreate wires the
 * views, sizes the banner, shows a loading dialog and starts the request. detailCallback hides the
 * dialog and, on success, stores the model in detail, which the toolbar share action and onClick
 * read. While registered on EventBus, a successful payment closes the screen and a login refetches
 * the detail, and pulling down at the top of the scroll view stretches the banner until release
 * animates it back.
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

import app.login.event.LoginEvent;

import network.CompanyParams;

import app.payevent.PayStatusEvent;

import app.api.MentorApi;

import app.dialog.ShareDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.DialogHelper;
import cn.velvatra.framework.utils.DialogClickListener;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.mentor.models.MentorServiceDetailModel;
import cn.velvatra.mentor.models.MentorSingleCommentModel;
import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.mentor.ui.MentorCommentListFragment;
import cn.velvatra.mentor.ui.user.UserEditFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import youmi.utils.DrawableHelper;
import youmi.utils.LoginHelper;

public class MentorServiceDetailActivity extends BaseActivity {
    @Bind(cn.velvatra.pay.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back_avatar)
    ImageView backAvatar;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.mentor_image)
    CircleImageView mentorImage;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name_title)
    TextView nameTitle;
    @Bind(R.id.meet_number)
    TextView meetNumber;
    @Bind(R.id.service_detail_container)
    LinearLayout serviceDetailContainer;
    @Bind(R.id.comment_line)
    TextView commentLine;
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
    @Bind(R.id.comment_card)
    CardView commentCard;
    @Bind(R.id.meet_going)
    FrameLayout meetGoing;
    @Bind(cn.velvatra.pay.R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.service_type)
    ImageView serviceType;
    @Bind(R.id.high_light_container)
    LinearLayout highLightContainer;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Finger y position where the current stretch began. While not stretching it is re-read on
     * every move, so the first counted move gives offset 0 and the banner does not jump.
     */
    private float touchStartY = 0;
    /**
     * Becomes true on the first move at scroll top with a non-negative offset and stays true until
     * ACTION_UP. While true, touchStartY is kept fixed.
     */
    private Boolean stretching = false;

    ImageLoader imageLoader;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Null until the first successful response. The share action and the mentor_detail tap check
     * it before use.
     */
    MentorServiceDetailModel detail;
    DialogPlus loadingDialog;
    String url;
    /**
     * Number of children the layout itself puts in each container. Rows added from a response
     * always sit after these.
     */
    private int highLightBaseCount;
    private int serviceDetailBaseCount;

    /**
     * Intent extra that holds the url handed to fetchServiceDetail. If the extra is absent, url is
     * null.
     */
    public static final String KEY_URL = "key_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor_service_detail);
        ButterKnife.bind(this);
        // Counted right after binding and before any rows are added, so each count covers only the
        // layout's own children. detailCallback later removes everything past these counts.
        highLightBaseCount = highLightContainer.getChildCount();
        serviceDetailBaseCount = serviceDetailContainer.getChildCount();
        url = getIntent().getStringExtra(KEY_URL);
        toolbar.setNavigationIcon(cn.velvatra.pay.R.drawable.ic_action_bar_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.toolbar_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Share the service when a share url is available
                if (detail != null && !TextUtils.isEmpty(detail.getShareurl())) {
                    ShareDialog.getInstance().show(MentorServiceDetailActivity.this, detail.getSharetitle(), detail.getSharecontent(), detail.getShareurl(), detail.getImage());
                }
                // Consumes every menu click, including when there is no share url and nothing is
                // shown.
                return true;
            }
        });

        // Makes the banner full screen width at a 15:7 ratio. For example, a 1080 px screen gives
        // 1080 * 7 / 15 = 504 px of height.
        ViewGroup.LayoutParams params = backAvatar.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = params.width * 7 / 15;
        backAvatar.setLayoutParams(params);
        imageLoader = new ImageLoader(this);
        // Must run before showLoading, which writes to progressText and progressBar that are set
        // up here.
        initLoadingDialog();
        showLoading("");
        requestDetail(url);
        EventBus.getDefault().register(this);
        // Records an analytics event for opening this page.
        MobclickAgent.onEvent(this, "页面", "服务详情");
        //当前屏幕的宽高
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                //父类事件全部返回false
                //届时伸缩事件返回true
                ViewGroup.LayoutParams layoutParams = backAvatar.getLayoutParams();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // Lifting the finger ends any stretch and animates the banner back. With no
                    // stretch, the animation simply runs between equal sizes.
                    case MotionEvent.ACTION_UP:
                        stretching = false;
                        resetBackAvatar();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!stretching) {
                            // A stretch only starts while the scroll view sits at its top.
                            // Otherwise the move falls through to normal scrolling.
                            if (scrollView.getScrollY() != 0) {
                                break;
                            }
                            touchStartY = ev.getY();
                        }
                        // The 0.6 factor damps the pull. Dragging 100 px down gives offset 60, so
                        // on a 1080 px screen the banner becomes 1140 by 532 (1140 * 7 / 15).
                        int offset = (int) ((ev.getY() - touchStartY) * 0.6);
                        // A drag above the anchor point is not consumed, so the scroll view
                        // handles it as an ordinary scroll.
                        if (offset < 0) {
                            break;
                        }
                        stretching = true;
                        layoutParams.width = displayMetrics.widthPixels + offset;
                        layoutParams.height = (displayMetrics.widthPixels + offset) * 7 / 15;
                        backAvatar.setLayoutParams(layoutParams);
                        // Consuming the move stops the scroll view from also scrolling while the
                        // banner grows.
                        return true;
                    default:
                        break;
                }
                // Every other case returns false, so the scroll view keeps its own handling of the
                // event.
                return false;
            }
        });
    }

    private DisplayMetrics displayMetrics;

    /**
     * Animates the banner from its current size back to screen width at the 15:7 ratio. It reads
     * displayMetrics, so it only works once onCreate has filled that field.
     */
    public void resetBackAvatar() {
        final ViewGroup.LayoutParams params = backAvatar.getLayoutParams();
        final float startWidth = backAvatar.getLayoutParams().width;
        final float startHeight = backAvatar.getLayoutParams().height;
        final float endWidth = displayMetrics.widthPixels;
        // The arithmetic is integer before the float conversion. For example, 1080 * 7 / 15 = 504.
        final float endHeight = displayMetrics.widthPixels * 7 / 15;
        // ofFloat here is the static ValueAnimator factory: a plain value animator from 0 to 1
        // over 200 ms with no target object.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1.0f).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // Interpolates linearly by scale. Going from 1140x532 back to 1080x504, a scale of
                // 0.5 gives 1110x518.
                params.width = (int) (startWidth - (startWidth - endWidth) * scale);
                params.height = (int) (startHeight - (startHeight - endHeight) * scale);
                // This changes the banner's own LayoutParams object, and setLayoutParams makes the
                // new size take effect on each frame.
                backAvatar.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * Called from onCreate and again after login. Every result goes to detailCallback, so a second
     * call reruns the same fill of the screen.
     */
    private void requestDetail(String url) {
        HttpRequest<ApiResponse<MentorServiceDetailModel>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        MentorApi api = request.create(MentorApi.class);
        Call<ApiResponse<MentorServiceDetailModel>> call = api.fetchServiceDetail(url);
        request.setCall(call);
        request.setCallback(detailCallback);
        request.execute();
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is ignored so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PayStatusEvent event) {
        switch (event.getAction()) {
            case "pay_action_succ":
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        switch (event.getAction()) {
            case "user_login_action_frist":
            case "user_login_action_succ":
                requestDetail(url);
                break;
        }
    }

    /**
     * Fills the screen from the response. A refetch after login runs this again, and the highlight
     * and content rows added earlier are removed before the new ones are added.
     */
    ResponseCallback<ApiResponse<MentorServiceDetailModel>> detailCallback = new ResponseCallback<ApiResponse<MentorServiceDetailModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<MentorServiceDetailModel>> response) {
            // The dialog is hidden first, whatever the outcome. hideLoading does nothing if the
            // dialog is already gone.
            hideLoading();
            if (response.body().isSuccess()) {
                final MentorServiceDetailModel model = response.body().getData();
                toolbar.setTitle(model.getsTitle());
                city.setText(model.getAddr());
                number.setText(model.getsHasmeettag());
                title.setText(model.getsTitle());
                price.setText(model.getsPricetag());
                name.setText(model.getName());
                nameTitle.setText(model.getTitle());
                meetNumber.setText(model.getHasmeettag());
                imageLoader.load(model.getImage(), backAvatar);
                imageLoader.load(model.getAvatar(), mentorImage);
                // Meet type "1" and "2" each pick an icon. Any other value hides the icon.
                switch (model.getMeetType()) {
                    case "1":
                        serviceType.setBackgroundResource(R.drawable.service_type_jianmian);
                        break;
                    case "2":
                        serviceType.setBackgroundResource(R.drawable.service_type_phone);
                        break;
                    default:
                        serviceType.setVisibility(View.GONE);
                }
                TextView imageView;
                View view;
                // Removes the rows left by an earlier fill. On the first fill the child count
                // equals the base, so nothing is removed. With a base of 2 and 5 children,
                // removeViews(2, 3) drops the three added rows.
                highLightContainer.removeViews(highLightBaseCount, highLightContainer.getChildCount() - highLightBaseCount);
                serviceDetailContainer.removeViews(serviceDetailBaseCount, serviceDetailContainer.getChildCount() - serviceDetailBaseCount);
                // Null or empty highlights leave the container as it is.
                if (model.getHighlights() != null && !model.getHighlights().isEmpty()) {
                    for (int i = 0; i < model.getHighlights().size(); i++) {
                        // Each row is inflated without a parent and only attached by the addView
                        // call below.
                        view = LayoutInflater.from(MentorServiceDetailActivity.this).inflate(R.layout.item_mentor_detail_high_light, null);
                        imageView = (TextView) view.findViewById(R.id.detail);
                        imageView.setCompoundDrawables(DrawableHelper.getInstance().getDrawable(MentorServiceDetailActivity.this, R.drawable.details_lightpoints), null, null, null);
                        imageView.setText(model.getHighlights().get(i).getDetail());
                        highLightContainer.addView(view);
                    }
                    highLightContainer.setVisibility(View.VISIBLE);
                }

                if (model.getsContent() != null && !model.getsContent().isEmpty()) {
                    for (int i = 0; i < model.getsContent().size(); i++) {
                        view = LayoutInflater.from(MentorServiceDetailActivity.this).inflate(R.layout.item_mentor_service_detail, null);
                        TextView textView = (TextView) view.findViewById(R.id.word);
                        ImageView imageView2 = (ImageView) view.findViewById(cn.velvatra.pay.R.id.image);
                        textView.setText(model.getsContent().get(i).getWord());
                        imageLoader.load(model.getsContent().get(i).getImage(), imageView2);
                        ViewGroup.LayoutParams params = imageView2.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth(MentorServiceDetailActivity.this);
                        // Content images use a 640:300 ratio. On a 1080 px screen the height is
                        // 324000 / 640 = 506.25, truncated to 506.
                        params.height = params.width * 300 / 640;
                        imageView2.setLayoutParams(params);
                        // A row whose image url is empty keeps only its text.
                        imageView2.setVisibility(TextUtils.isEmpty(model.getsContent().get(i).getImage()) ? View.GONE : View.VISIBLE);
                        serviceDetailContainer.addView(view);
                    }
                    serviceDetailContainer.setVisibility(View.VISIBLE);
                }

                // The sample comment is shown only when its text is non-empty. Otherwise the
                // comment line and card keep their current visibility.
                if (model.getComment() != null && !(TextUtils.isEmpty(model.getComment().getComment()))) {
                    MentorSingleCommentModel comment = model.getComment();
                    imageLoader.load(comment.getAvatar(), commentAvatar);
                    commentName.setText(comment.getName());
                    commentTime.setText(comment.getCommentTime());
                    commentConent.setText(comment.getComment());
                    // The label is built from the total comment count in getRows.
                    commentList.setText("查看全部" + comment.getRows() + "条评论");
                    commentScoreGrade.setRating(Float.valueOf(comment.getScoregrade()));
                    commentLine.setVisibility(View.VISIBLE);
                    commentCard.setVisibility(View.VISIBLE);
                }
                // detail is set only after the views are filled, and it is the same object as
                // model.
                detail = response.body().getData();
                // The tag carries the isChkcuruser value. onClick reads it back through toString
                // and Boolean.valueOf, so only a value that prints as "true" leads to booking.
                meetGoing.setTag(model.isChkcuruser());
                meetGoing.setVisibility(View.VISIBLE);
            } else {
                // On an unsuccessful body, its message is shown and the views keep whatever they
                // showed before.
                ToastUtils.show(MentorServiceDetailActivity.this, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // On a network failure, the message is shown, the dialog is closed, and detail stays
            // unchanged.
            ToastUtils.show(MentorServiceDetailActivity.this, t.getMessage());
            hideLoading();
        }
    };

    @OnClick({R.id.mentor_detail, R.id.comment_card, R.id.meet_going})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mentor_detail:
                // Does nothing until a successful response has set detail.
                if (detail == null) {
                    return;
                }
                Intent intent1 = new Intent(this, ExpertDetailActivityNew.class);
                intent1.putExtra("key_uid", detail.getUid());
                startActivity(intent1);
                break;
            case R.id.comment_card:
                Intent intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("key.fragmentClass", MentorCommentListFragment.class);
                // Passes the fragment class and the comment list url from the sample comment as
                // extras.
                intent.putExtra("key_url", detail.getComment().getCommlisturl());
                startActivity(intent);
                break;
            case R.id.meet_going:
                // If the user is not logged in, the login flow starts instead. A later LoginEvent
                // refetches the detail and resets the tag.
                if (UserLoginManager.getInstance().isLoggedIn()) {
                    // A true tag opens the pre-buy screen with the service id. Any other value
                    // prompts the user to complete their profile first.
                    if (Boolean.valueOf(meetGoing.getTag().toString())) {
                        Intent intent3 = new Intent(this, ContainerNoSlideActivity.class);
                        intent3.putExtra("key.fragmentClass", ServicePreBuyDetailFragmentNew.class);
                        intent3.putExtra("key_service_id", detail.getId());
                        startActivity(intent3);
                    } else {
                        // Closing the dialog does nothing. Confirming opens UserEditFragment.
                        DialogHelper.showDialog(this, "温馨提示", "首次约见需要完善个人资料\n才会增加被约见几率哦～").setDialogListener(new DialogClickListener() {
                            @Override
                            public void setCloseClickListener(View v) {

                            }

                            @Override
                            public void setConfirmClickListener(View v, String text) {
                                Intent intent4 = new Intent(MentorServiceDetailActivity.this, ContainerActivity.class);
                                intent4.putExtra("key.fragmentClass", UserEditFragment.class);
                                startActivity(intent4);
                            }
                        });
                    }
                } else {
                    LoginHelper.getInstance().login(this);
                }
                break;
        }
    }

    /**
     * Builds a centered loading dialog on a transparent background that cannot be cancelled and
     * whose listeners do nothing. It caches the dialog's progress bar and text for showLoading and
     * hideLoading.
     */
    private void initLoadingDialog() {
        ViewHolder holder = new ViewHolder(R.layout.dialog_loading_layout);
        loadingDialog = DialogPlus.newDialog(this)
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
                }).setOnBackPressListener(new OnBackPressListener() {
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
     * Shows the dialog only when it is not already showing, so repeated calls are harmless. An
     * empty msg leaves the label blank.
     */
    private void showLoading(String msg) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            progressText.setText(msg);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Acts only while the dialog is showing, so calling it twice, or without a prior show,
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }
}
