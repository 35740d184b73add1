/*
 * Shows one subject: it reads a URL from the launching intent, puts up a loading dialog and
 * requests the subject data with that URL. When the response arrives, responseCallback fills the
 * header image and title and hands the service list to SubjectListRecyclerViewAdapter; a null
 * response, an empty list or a failure shows a toast and closes the screen. The toolbar share item
 * acts only on data that has loaded. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and the destroyed flag makes late network callbacks return at once.
 */
package cn.velvatra.taonao.modules.newsubject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import api.ApiResponse;

import base.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;

import app.event.ApproveEvent;
import app.event.HomeStateEvent;

import network.CompanyParams;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.api.MentorApi;

import app.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 专题详情
 */
public class SubjectActivity extends BaseActivity {
    private LinearLayoutManager layoutManager;
    private SubjectListRecyclerViewAdapter adapter;
    @Bind(R.id.subject_recyclerview)
    RecyclerView subject_recyclerview;
    @Bind(R.id.subject_title)
    TextView subjectTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    public static final String KEY_URL = "key_url";
    String url;
    /**
     * Last loaded subject; the share menu item reads it, so sharing does nothing while it is still
     * null.
     */
    SubjectData subject;
    SimpleDraweeView backdrop;
    /**
     * Set in onDestroy and checked first by both callback methods, so a response that arrives
     * after the screen is gone touches no views.
     */
    private boolean destroyed;

    /**
     * Builds the launch intent; the URL stored under KEY_URL is read back in onCreate and passed
     * to loadSubject.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    /**
     * Inflates toolbar_share into the activity options menu; the toolbar itself gets
     * toolbar_subject_share and its own click handler in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_share, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_layout);
        ButterKnife.bind(this);
        // On API 23 and up the status bar is painted black; setStatusBarColor only takes effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the flag first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        toolbar.setNavigationIcon(R.drawable.subject_back_normal);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        toolbar.inflateMenu(R.menu.toolbar_subject_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sharing is ignored until a subject has loaded with subject info and a non-empty
                // share url, so a tap during loading does nothing.
                if (subject != null && subject.getSubjectInfo() != null
                        && !TextUtils.isEmpty(subject.getSubjectInfo().getShareUrl())) {
                    ShareDialog shareDialog = ShareDialog.getInstance();
                    String title = subject.getSubjectInfo().getTitle();
                    String content = subject.getSubjectInfo().getShareContent();
                    String url = subject.getSubjectInfo().getShareUrl();
                    String image = subject.getSubjectInfo().getImage();
                    shareDialog.show(SubjectActivity.this, title, content, url, image);
                }
                return true;
            }
        });
        Intent intent = getIntent();
        // With no intent, url stays null and is passed to loadSubject as is.
        if(intent!=null){
            url = intent.getStringExtra(KEY_URL);
        }
        // The dialog has to be built before showProgress, which does nothing while dialog is null.
        showLoadingDialog();
        showProgress("");
        // responseCallback uses backdrop and adapter, which are only assigned further down in this
        // method.
        loadSubject(url);
        layoutManager = new LinearLayoutManager(subject_recyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subject_recyclerview.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // shows it as row 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_subject, subject_recyclerview, false);
        backdrop = (SimpleDraweeView) headerView.findViewById(R.id.backdrop);
        ViewGroup.LayoutParams lp = backdrop.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this);
        // Keeps the backdrop at a 32:17 ratio of screen width; for a 1080-pixel-wide screen, 1080
        // * 17 / 32 gives 573 after integer division.
        lp.height = (lp.width * 17 / 32);
        backdrop.setLayoutParams(lp);

        adapter = new SubjectListRecyclerViewAdapter(this);
        // Spacing 0 means rows get no extra top offset.
        subject_recyclerview.addItemDecoration(new SubjectItemDecoration(0));
        subject_recyclerview.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new SubjectListRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ExpertModel model) {
                Intent intent = new Intent(
                        SubjectActivity.this,
                        ExpertDetailActivityNew.class);
                // The tutor URL goes to the detail screen under the same "key_url" extra name this
                // screen reads.
                intent.putExtra("key_url", model.getTutorurl());
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        ButterKnife.unbind(this);
        // Any exception from unregistering is caught and ignored, so onDestroy still completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a request whose responses are parsed by CompanyParams, takes its call from
     * MentorApi.fetchNewSubjects(url), and reports to responseCallback when executed.
     */
    public void loadSubject(String url) {
        HttpRequest<ApiResponse<SubjectData>> task = new HttpRequest<>();
        task.setParser(new CompanyParams());
        MentorApi api = task.create(MentorApi.class);
        task.setCall(api.fetchNewSubjects(url));
        task.setCallback(responseCallback);
        task.execute();
    }

    /**
     * Used by every loadSubject call; both methods hide the loading dialog before anything else.
     */
    ResponseCallback<ApiResponse<SubjectData>> responseCallback = new ResponseCallback<ApiResponse<SubjectData>>() {
        @Override
        public void onResponse(Response<ApiResponse<SubjectData>> response) {
            if (destroyed) {
                return;
            }
            //关闭网络请求提示框
            hideProgress();
            // A null response closes the screen; a response whose data is null only hides the
            // dialog and leaves the screen open.
            if (response != null) {
                subject = response.body().getData();
                if (subject != null) {
                    if(subject.getSubjectInfo()!=null){
                        // Header image and title are only replaced when the server sends non-empty
                        // values, so the layout defaults remain otherwise.
                        if (!TextUtils.isEmpty(subject.getSubjectInfo().getImage())) {
                            Uri uri = Uri.parse(subject.getSubjectInfo().getImage());
                            backdrop.setImageURI(uri);
                        }
                        if (!TextUtils.isEmpty(subject.getSubjectInfo().getTitle())) {
                            subjectTitle.setText(subject.getSubjectInfo().getTitle());
                        }
                    }

                    // An empty or missing service list counts as an unknown subject: toast and
                    // finish instead of showing an empty list.
                    if (subject.getServiceList() != null && subject.getServiceList().size() > 0) {
                        adapter.addItems(subject.getServiceList());
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.show(SubjectActivity.this,"没有找到这个专题!");
                        finish();
                    }
                }
            }else{
                ToastUtils.show(SubjectActivity.this,"没有找到这个专题!");
                finish();
            }
        }

        // Any failure is handled the same way as a missing subject.
        @Override
        public void onFailure(Throwable t) {
            if (destroyed) {
                return;
            }
            //关闭网络请求提示框
            hideProgress();
            ToastUtils.show(SubjectActivity.this,"没有找到这个专题!");
            finish();
        }
    };

    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                break;
        }
    }


    /**
     * Created once by showLoadingDialog; showProgress and hideProgress reuse it and its two child
     * views.
     */
    DialogPlus dialog;
    ProgressBar progressBar;
    TextView progressText;

    private void showLoadingDialog() {
        // The dialog is not cancelable (setCancelable(false)), so it stays up until hideProgress dismisses it.
        dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_loading_layout))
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
                }).create();
        // The holder view is the inflated dialog_loading_layout, which holds the progress bar and
        // its text.
        View convert = dialog.getHolderView();
        progressBar = (ProgressBar) convert.findViewById(R.id.progressBar);
        progressText = (TextView) convert.findViewById(R.id.progressBar_text);
    }


    /**
     * Only shows when the dialog exists and is hidden, so repeated calls do not stack; onCreate
     * passes an empty message.
     */
    private void showProgress(String message) {
        if (dialog != null && !dialog.isShowing()) {
            progressText.setText(message);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            dialog.show();
        }
    }


    /**
     * Does nothing when the dialog is not showing, so a second call after the first dismiss has no
     * effect.
     */
    private void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }

    /**
     * On "approve_ok_to_home" it tells the home screen to update via HomeStateEvent, then closes;
     * other actions are ignored.
     */
    @Subscribe
    public void onEvent(ApproveEvent event) {
        switch (event.getAction()) {
            case "approve_ok_to_home":
                EventBus.getDefault().post(new HomeStateEvent("home_state_action", "succ"));
                finish();
                break;
        }
    }
}
