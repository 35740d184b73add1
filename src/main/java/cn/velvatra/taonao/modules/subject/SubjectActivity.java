/*
 * Shows one topic: a header image and title above a list of experts, all fetched by the URL the
 * activity was started with. onCreate reads that URL and starts the request, then builds the list,
 * its header and the adapter. The shared callback later fills the header and adapter from the
 * response, or shows a not-found toast and closes the screen. The toolbar's share action uses the
 * same loaded data, and EventBus events update want-meet counts in the adapter. onDestroy cancels
 * the pending call and unregisters from EventBus.
 */
package cn.velvatra.taonao.modules.subject;

import api.ApiResponse;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.BaseActivity;

import cn.velvatra.taonao.modules.mine.ExpertWantMeetEvent;

import expert.ExpertInfo;

import comment.ServiceContent;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.api.MentorApi;
import app.dialog.ShareDialog;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import network.CompanyParams;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class SubjectActivity extends BaseActivity {

    /**
     * Extra key that createIntent writes the topic URL under and onCreate reads it back from.
     */
    public static final String KEY_URL = "key_url";

    @Bind(R.id.subject_recyclerview)
    RecyclerView subject_recyclerview;

    @Bind(R.id.subject_title)
    TextView subjectTitle;


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private LinearLayoutManager layoutManager;

    /**
     * Topic URL from the launching intent. It stays null if the extra is absent and is passed to
     * loadSubject unchanged.
     */
    String url;

    private SubjectListRecyclerViewAdapter adapter;

    SimpleDraweeView backdropImage;
    /**
     * Last response payload. It stays null until a response arrives, which is why the share
     * handler checks it before use.
     */
    ServiceContent subjectData;

    /**
     * Kept so onDestroy can cancel the request.
     */
    private Call<ApiResponse<ServiceContent>> subjectCall;

    /**
     * Builds the intent shape onCreate reads: the topic URL under KEY_URL.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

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

        // The status bar is coloured only on API 23 and up. Older versions keep the theme's bar.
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
                // Sharing needs a loaded topic whose detail has a non-empty share URL. Before
                // that, a tap on any menu item does nothing but still returns true, marking the
                // click as handled.
                if (subjectData != null && subjectData.getDetail() != null
                        && !TextUtils.isEmpty(subjectData.getDetail().getShareUrl())) {
                    ShareDialog.getInstance().show(SubjectActivity.this,
                            subjectData.getDetail().getTitle(),
                            subjectData.getDetail().getDescription(),
                            subjectData.getDetail().getShareUrl(),
                            subjectData.getDetail().getImageUrl());
                }
                return true;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(KEY_URL);
        }

        // The request starts before backdropImage and adapter are assigned further down. The
        // callback reads both, so the response must not be handled before onCreate returns.
        loadSubject(url);

        layoutManager = new LinearLayoutManager(subject_recyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subject_recyclerview.setLayoutManager(layoutManager);

        View view = LayoutInflater.from(this).inflate(R.layout.header_subject, subject_recyclerview, false);
        backdropImage = (SimpleDraweeView) view.findViewById(R.id.backdrop);
        ViewGroup.LayoutParams layoutParams = backdropImage.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // Header image height is 17/32 of the screen width with integer division. For example, a
        // width of 1080 gives 1080*17/32 = 573.
        layoutParams.height = layoutParams.width * 17 / 32;
        backdropImage.setLayoutParams(layoutParams);

        // API 23 and up gets its own row layout. The adapter inflates whichever id is chosen here
        // for every expert row.
        int itemlayoutres = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? R.layout.item_category_listview_m : R.layout.item_category_listview;

        adapter = new SubjectListRecyclerViewAdapter(this, itemlayoutres);
        // Adds a 16-pixel gap above every row except position 0, the header.
        subject_recyclerview.addItemDecoration(new SpaceItemDecoration(16));
        subject_recyclerview.setAdapter(adapter);
        // The header only counts once the adapter holds a list, because getItemCount stays 0 while
        // items is null. Until the first response, nothing is shown.
        adapter.setHeaderView(view);
        adapter.setOnItemClickListener(new SubjectListRecyclerViewAdapter.SubjectItemClickListener() {
            @Override
            public void onItemClick(int position, ExpertInfo expert) {
                Intent intent = new Intent(SubjectActivity.this, ExpertDetailActivityNew.class);
                intent.putExtra("key_url", expert.getDetailUrl());
                startActivity(intent);
            }
        });

        // Registers for ExpertWantMeetEvent so that want-meet counts change while the screen is open.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the request still in flight, if any, before the views are released.
        if (subjectCall != null) {
            subjectCall.cancel();
        }
        super.onDestroy();
        // Releases the bound views after super.onDestroy; from here on the view fields are null.
        ButterKnife.unbind(this);
        // Any exception from unregister is swallowed so onDestroy still completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {

        }
    }


    /**
     * One callback instance is shared by every loadSubject call on this activity.
     */
    ResponseCallback<ApiResponse<ServiceContent>> callback = new ResponseCallback<ApiResponse<ServiceContent>>() {
        @Override
        public void onResponse(Response<ApiResponse<ServiceContent>> response) {
            // A null response is handled like a failure: a not-found toast, then the screen
            // closes.
            if (response == null) {
                ToastUtils.show(SubjectActivity.this, "没有找到这个专题!");
                finish();
            } else {
                subjectData = response.body().getData();
                // A null payload leaves the screen open and unchanged. Only a payload without
                // experts closes it.
                if (subjectData != null) {
                    if (subjectData.getDetail() != null) {
                        // An empty image URL or empty title leaves that part of the header as
                        // inflated.
                        if (!TextUtils.isEmpty(subjectData.getDetail().getImageUrl())) {
                            Uri uri = Uri.parse(subjectData.getDetail().getImageUrl());
                            backdropImage.setImageURI(uri);
                        }
                        if (!TextUtils.isEmpty(subjectData.getDetail().getTitle())) {
                            subjectTitle.setText(subjectData.getDetail().getTitle());
                        }
                    }

                    // Experts are appended, not replaced, so a second successful load adds to the
                    // existing rows. notifyDataSetChanged is needed because addItems does not
                    // notify.
                    if (subjectData.getExperts() != null && subjectData.getExperts().size() > 0) {
                        adapter.addItems(subjectData.getExperts());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(SubjectActivity.this, "没有找到这个专题!");
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtils.show(SubjectActivity.this, "没有找到这个专题!");
            finish();
        }
    };

    /**
     * Builds the request with the CompanyParams parser and creates the MentorApi call for the URL.
     * It records the call in subjectCall for cancellation, then hands the call and the shared
     * callback to HttpRequest to run. Each call overwrites subjectCall, so only the latest request
     * can be cancelled.
     */
    public void loadSubject(String url) {
        HttpRequest<ApiResponse<ServiceContent>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        MentorApi api = request.create(MentorApi.class);
        Call<ApiResponse<ServiceContent>> call = api.fetchContent(url);
        subjectCall = call;
        request.setCall(call);
        request.setCallback(callback);
        request.execute();
    }

    /**
     * EventBus calls this for each posted ExpertWantMeetEvent while the activity is registered.
     * Only the want-meet count action is handled; other actions fall through. A null action would
     * throw from the String switch.
     */
    @Subscribe
    public void onEvent(ExpertWantMeetEvent event) {
        switch (event.getAction()) {
            case "action_expert_want_meet_count":
                if(adapter!=null){
                    adapter.updateWantMeetCount(event.getPayload());
                }
                break;
        }
    }
}
