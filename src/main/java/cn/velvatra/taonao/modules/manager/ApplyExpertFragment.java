/*
 * Shows and edits an expert application profile. onCreateView binds the views, reads the origin
 * from the host intent, registers for EventBus and camera events, and requests the saved profile;
 * that callback fills the name, title, phone, avatar, city, about-me text and social list. Other
 * screens send values back through events (about-me text, chosen city, edited social link, close
 * request), and a camera result triggers a Base64 avatar upload whose callback sets imageUrl.
 * Preview and submit both require image, name, city, title and about-me. onDestroyView unregisters
 * the listeners and clears the views, which is why the profile and upload callbacks check avatar
 * for null.
 */
package cn.velvatra.taonao.modules.manager;

import api.ApiResponse;
import api.ListResponse;
import api.ApiResponse2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.PageFragment;

import app.event.ViewLoadingActions;

import model.SearchResult;

import youmi.ActionEvent;
import eventmodel.ApplyActionEvent;
import action.ActionEvent3;
import events.TextEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.BitmapUtils;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.ExpertDetailActivityNew;
import cn.velvatra.taonao.modules.manager.adapter.ApplyExpertAdapter;
import cn.velvatra.taonao.modules.manager.model.AddSocialModel;
import cn.velvatra.taonao.modules.manager.model.ApplyExpertModel;
import cn.velvatra.taonao.modules.manager.model.ExpertViewPointModel;
import cn.velvatra.taonao.modules.manager.model.UpLoadServiceImageModel;
import cn.velvatra.taonao.modules.mine.selectCity.SelectCityActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import org.greenrobot.eventbus.Subscribe;

import youmi.ContainerActivity;
import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.camera.CameraActivity;
import youmi.camera.CameraManager;
import youmi.camera.CameraResultEvent;
import youmi.utils.ClickUtils;
import youmi.utils.PermissionUtils;
import youmi.views.AtMostGridView;

import app.api.MentorApi;

import network.AppraiseRequestParser;
import network.BasicParams;
import network.CompanyParams;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Also implements the permission-result callback; onRequestPermissionsResult picks up the request
 * codes 6 and 7 used by the avatar dialog and carries on to the camera screen.
 */
public class ApplyExpertFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.user_name)
    AppCompatEditText userName;
    /**
     * Bound to the title id; its text is sent and previewed under the key company.
     */
    @Bind(R.id.title)
    AppCompatEditText company;
    @Bind(R.id.grid_view)
    AtMostGridView tagGridView;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.phone_number)
    AppCompatEditText phone_number;
    @Bind(R.id.next_save)
    TextView next_save;
    @Bind(R.id.basic_info_image)
    ImageView basic_info_image;
    /**
     * Server URL of the avatar, set from the loaded profile or from a successful upload; while it
     * is null, preview and submit stop with a toast.
     */
    String imageUrl;
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_FROM_TYPE = "key_from_type";
    String serviceId;
    /**
     * Origin of the screen read from the intent; MineFragment changes the layout in onCreateView
     * and makes a successful submit open the add-service step instead of closing.
     */
    String fromType;
    /**
     * Last profile loaded by expertInfoCallback; null before it arrives and after onDestroyView,
     * which the viewpoint and sample buttons check.
     */
    ApplyExpertModel expertModel;
    /**
     * About-me text, filled from the loaded profile or the TextEvent handler; required by preview
     * and submit.
     */
    String aboutMe;
    /**
     * Selected city, built from the profile's city id or replaced by the ActionEvent3 handler;
     * only its id and name are read.
     */
    SearchResult.CityInfo city;

    private ProgressDialog progressDialog;
    private ApplyExpertAdapter tagAdapter;
    /**
     * Backing list shared with tagAdapter, so adding to it and calling notifyDataSetChanged
     * updates the grid.
     */
    private List<ApplyExpertModel.ExpertMoreItem> socialList;

    /**
     * Handles the profile response and copies each non-empty value into the form; empty values
     * leave the field as it is.
     */
    ResponseCallback<ApiResponse<ApplyExpertModel>> expertInfoCallback = new ResponseCallback<ApiResponse<ApplyExpertModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<ApplyExpertModel>> response) {
            // Loading is hidden first so it clears on every response, including those ignored
            // below.
            ViewLoadingActions.hideLoading();
            // A null avatar means onDestroyView has already run, so the response is dropped
            // instead of writing into cleared views.
            if (response != null && avatar != null) {
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        expertModel = response.body().getData();
                        if (!TextUtils.isEmpty(expertModel.getImage())) {
                            Uri uri = Uri.parse(expertModel.getImage());
                            avatar.setImageURI(uri);
                            // imageUrl is only set when the profile has an image, so a profile
                            // without one keeps submit blocked until an upload succeeds.
                            imageUrl = expertModel.getImage();
                        }
                        if (!TextUtils.isEmpty(expertModel.getName())) {
                            userName.setText(expertModel.getName());
                        }
                        if (!TextUtils.isEmpty(expertModel.getCompany())) {
                            company.setText(expertModel.getCompany());
                        }
                        if (!TextUtils.isEmpty(expertModel.getMobile())) {
                            phone_number.setText(expertModel.getMobile());
                        }
                        if (!TextUtils.isEmpty(expertModel.getProfile())) {
                            aboutMe = expertModel.getProfile();
                        }
                        if (!TextUtils.isEmpty(expertModel.getCityid())) {
                            // The id string is parsed as an int for the lookup, for example "12"
                            // finds city 12; its name is shown and kept with the original string
                            // id.
                            SearchResult.CityInfo cityInfo = SelectCityActivity.findCityById(Integer.valueOf(expertModel.getCityid()));
                            if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getName())) {
                                String cityName = cityInfo.getName();
                                // A fresh CityInfo holding only id and name is enough, since
                                // preview and submit read only the id and the label reads the
                                // name.
                                city = new SearchResult.CityInfo();
                                city.setId(expertModel.getCityid());
                                city.setName(cityName);
                                address.setText(cityName);
                            }
                        }
                        if (expertModel.getMore() != null && !expertModel.getMore().isEmpty()) {
                            // Items are appended to the list the adapter already holds, then the
                            // grid is redrawn.
                            socialList.addAll(expertModel.getMore());
                            tagAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };


    /**
     * Routes the viewpoint button: existing points open the viewpoint list for the topic URL, no
     * points (or no response) open the add-viewpoint page, both hosted in ContainerActivity
     * through key.fragmentClass.
     */
    ResponseCallback<ListResponse<ExpertViewPointModel>> viewPointCallback = new ResponseCallback<ListResponse<ExpertViewPointModel>>() {
        @Override
        public void onResponse(Response<ListResponse<ExpertViewPointModel>> response) {
            if (response == null) {
                //跳转到添加观点页面
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtra("key.fragmentClass", AddExpertViewPointFragment.class);
                startActivity(intent);
            } else {
                ArrayList<ExpertViewPointModel> pointList = response.body().getList();
                if (pointList != null && pointList.size() > 0) {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ExpertViewPointFragment.class);
                    // expertModel had a non-empty topic URL when requestViewPoint was called,
                    // which is the only path that leads here.
                    intent.putExtra("key_url", expertModel.getTopicurl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", AddExpertViewPointFragment.class);
                    startActivity(intent);
                }
            }


        }

        // A failed viewpoint request does nothing, so the button click has no visible effect.
        @Override
        public void onFailure(Throwable t) {

        }
    };

    /**
     * Handles the submit response and hides the loading text shown by submitApplication on both
     * paths.
     */
    ResponseCallback<ApiResponse2> submitCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            if (response.body().isSuccess()) {
                // From MineFragment the flow continues to ExpertAddServiceFragment, passing this
                // fragment as the new origin; from any other origin the server message is shown
                // and the host activity closes.
                if (fromType.equals("MineFragment")) {
                    Intent intent = new Intent(getActivity(), ContainerNoSlideActivity.class);
                    intent.putExtra("key.fragmentClass", ExpertAddServiceFragment.class);
                    intent.putExtra(KEY_FROM_TYPE, "ApplyExpertFragment");
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), response.body().getMessage());
                    getActivity().finish();
                }

            } else {

                // On a rejected submit the server message is shown and the form stays open for
                // another attempt.
                ToastUtils.show(getActivity(), response.body().getMessage());

            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against a
        // container.
        View rootView = i.inflate(R.layout.fragment_apply_expert, null);
        // Binding must come before any field access below, since every view field is set here.
        ButterKnife.bind(this, rootView);
        serviceId = getActivity().getIntent().getStringExtra(KEY_SERVICE_ID);
        fromType = getActivity().getIntent().getStringExtra(KEY_FROM_TYPE);
        // MineFragment shows the basic-info image and relabels the save button;
        // ExpertCenterFragment hides the image; any other origin keeps the layout defaults.
        if (fromType.equals("MineFragment")) {
            basic_info_image.setVisibility(View.VISIBLE);
            next_save.setText("下一步");
        } else if (fromType.equals("ExpertCenterFragment")) {
            basic_info_image.setVisibility(View.GONE);

        }


        setToolbarTitle("行家资料");
        // The dialog is used for the avatar upload, shown by uploadAvatar and dismissed by
        // uploadCallback.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("图片上传中,请稍候...");
        // The list and adapter must exist before requestExpertInfo, because its callback appends
        // to socialList and notifies tagAdapter.
        socialList = new ArrayList<>();
        tagAdapter = new ApplyExpertAdapter(getActivity(), socialList);
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guarded by ClickUtils.isValidClick like the other navigation clicks here.
                if (ClickUtils.isValidClick()) {
                    ApplyExpertModel.ExpertMoreItem entry = tagAdapter.getEntry(position);
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ExpertSocialContactFragment.class);
                    // The item's id and current link are passed on; the edited link comes back in
                    // ApplyActionEvent with the same id.
                    intent.putExtra("key_index_id", entry.getId());
                    intent.putExtra("key_socail_linked", entry.getDetailUrl());
                    startActivity(intent);
                }

            }
        });
        // When a finger lifts anywhere on the scroll view, the keyboard is hidden and focus moves
        // to the grid so the edit boxes lose it; returning false lets the scroll view still handle
        // the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        tagGridView.requestFocus();

                        break;

                }
                return false;
            }
        });
        // Both registrations are undone in onDestroyView, so each view created here registers
        // once.
        EventBus.getDefault().register(this);
        CameraManager.getInstance().register(cameraResultListener);
        // An aspect ratio of 2.5 matches the 610 by 244 crop requested from CameraActivity, since
        // 610 / 244 = 2.5.
        avatar.setAspectRatio(2.5f);
        // Requested last, once the views and adapter exist for the callback to write into.
        requestExpertInfo();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes late callbacks see null; expertInfoCallback and uploadCallback test
        // avatar before touching views.
        userName = null;
        company = null;
        phone_number = null;
        avatar = null;
        tagAdapter = null;
        expertModel = null;
        CameraManager.getInstance().unregister(cameraResultListener);
        // Any exception from unregister is swallowed so that ButterKnife.unbind below still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

        // Runs the ViewBinder's unbind, which clears every bound view field, including those
        // already set to null above.
        ButterKnife.unbind(this);
    }

    /**
     * Loads the saved application through MentorApi.getExpertApply with the CompanyParams parser;
     * the result goes to expertInfoCallback.
     */
    private void requestExpertInfo() {
        HttpRequest<ApiResponse<ApplyExpertModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new CompanyParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).getExpertApply());
        httpRequest.setCallback(expertInfoCallback);
        httpRequest.execute();
    }

    @OnClick({R.id.apply_expert_next, R.id.address_layout, R.id.view_sample, R.id.pre_view_content, R.id.about_me_layout, R.id.expert_viewpoint_layout, R.id.avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                // The keyboard is hidden so it does not cover the bottom dialog.
                KeyboardUtils.hideKeyboard(getActivity());
                // Bottom dialog offering camera capture or a local picture, with a footer whose
                // close button dismisses it.
                ViewHolder dialogHolder = new ViewHolder(R.layout.dialog_avatar_content_layout);
                DialogPlus.newDialog(getActivity())
                        .setContentHolder(dialogHolder)
                        .setFooter(R.layout.dialog_gender_footer_layout)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.take_picture:
                                        // Remembers which option started any permission request,
                                        // so a later storage grant opens the same kind of picker.
                                        pendingImageType = 1;
                                        // The camera option needs camera permission and then
                                        // storage permission; for each one missing, the dialog
                                        // closes and the request is made, through a snackbar with
                                        // a grant action when the system asks for a rationale.
                                        int res = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                                        if (res != PackageManager.PERMISSION_GRANTED) {
                                            dialog.dismiss();
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                Snackbar.make(avatar, "需要授权使用摄像头", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions, REQUEST_CAMERA_PERMISSION);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions, REQUEST_CAMERA_PERMISSION);
                                            }
                                        } else {
                                            // Despite its name, this variable holds the storage
                                            // permission check.
                                            int cameraRes = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                            if (cameraRes != PackageManager.PERMISSION_GRANTED) {
                                                dialog.dismiss();
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                            .setAction("授权", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                                                }
                                                            })
                                                            .show();
                                                } else {
                                                    ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                                }
                                            } else {
                                                // Opens CameraActivity with a 610 by 244 crop and
                                                // type 1; the result comes back through
                                                // CameraManager to cameraResultListener, not through
                                                // an activity result.
                                                Intent intent = new Intent(getActivity(), CameraActivity.class);
                                                intent.putExtra("key.cut", true);
                                                intent.putExtra("key.cutwidth", 610);
                                                intent.putExtra("key.cutheight", 244);
                                                intent.putExtra("keyl.type", 1);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }
                                        break;
                                    case R.id.upload_local:
                                        pendingImageType = 2;
                                        // The local option needs storage permission only; unlike
                                        // the camera path, the dialog is left open while
                                        // permission is requested.
                                        int localRes = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (localRes != PackageManager.PERMISSION_GRANTED) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                            }
                                        } else {
                                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                                            intent.putExtra("key.cut", true);
                                            intent.putExtra("key.cutwidth", 610);
                                            intent.putExtra("key.cutheight", 244);
                                            // Type 2 selects the local-picture mode of
                                            // CameraActivity, against 1 for the camera.
                                            intent.putExtra("keyl.type", 2);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                        break;
                                    case R.id.footer_close:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.address_layout:
                if (ClickUtils.isValidClick()) {
                    Intent intent1 = new Intent(getActivity(), SelectCityActivity.class);
                    // Only opens the city picker; city is updated by the ActionEvent3 handler when
                    // a choice is reported.
                    startActivity(intent1);
                }

                break;
            case R.id.about_me_layout:
                if (ClickUtils.isValidClick()) {
                    // The editor is preloaded with the current text when there is any; the edited
                    // text returns through the TextEvent handler.
                    Intent intent = new Intent(getActivity(), AboutMeEditActivity.class);
                    intent.putExtra("key.fragmentClass", AboutMeEditActivity.class);
                    if (!TextUtils.isEmpty(aboutMe)) {
                        intent.putExtra("key_me_content", aboutMe);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.expert_viewpoint_layout:
                if (ClickUtils.isValidClick()) {
                    // Viewpoints need a loaded profile with a topic URL; otherwise a toast
                    // explains that they cannot be added yet.
                    if (expertModel != null && !TextUtils.isEmpty(expertModel.getTopicurl())) {
                        requestViewPoint(expertModel.getTopicurl());
                    } else {
                        ToastUtils.show(getActivity(), "行家展示暂不可添加");
                    }
                }

                break;
            case R.id.view_sample:
                if (ClickUtils.isValidClick()) {
                    //去查看示例
                    if (expertModel != null && !TextUtils.isEmpty(expertModel.getPreuid())) {
                        Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                        intent.putExtra("key_uid", expertModel.getPreuid());
                        intent.putExtra("key_pre", 2);
                        startActivity(intent);
                    }

                }

                break;
            case R.id.pre_view_content:
                if (ClickUtils.isValidClick()) {
                    // Preview applies the same five checks as submit, in the same order, but shows
                    // one shared toast for any missing value.
                    StringBuffer stringBuffer = new StringBuffer("http://preview.example/previewApi");
                    if (imageUrl == null) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (TextUtils.isEmpty(userName.getText().toString())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (city == null || TextUtils.isEmpty(city.getId())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }

                    if (TextUtils.isEmpty(company.getText().toString())) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }
                    if (TextUtils.isEmpty(aboutMe)) {
                        ToastUtils.show(getActivity(), "请完善资料后再预览效果");
                        return;
                    }

                    // user-entered values are encoded so they cannot alter the query
                    stringBuffer.append("?city=").append(city.getId());
                    // For city id 12, title "Team Lead", name "Li" and about-me "Hi", the query
                    // becomes ?city=12&company=Team%20Lead&image=<imageUrl>&name=Li&profile=Hi;
                    // city id and imageUrl are appended as they are.
                    stringBuffer.append("&company=").append(Uri.encode(company.getText().toString()));
                    stringBuffer.append("&image=").append(imageUrl);
                    stringBuffer.append("&name=").append(Uri.encode(userName.getText().toString()));
                    stringBuffer.append("&profile=").append(Uri.encode(aboutMe));
                    Intent intent = new Intent(getActivity(), ExpertDetailActivityNew.class);
                    intent.putExtra("key_url", stringBuffer.toString());
                    // key_pre 1 asks the detail page to show the built URL as a preview, against 2
                    // for the sample above.
                    intent.putExtra("key_pre", 1);
                    startActivity(intent);
                }
                break;
            case R.id.apply_expert_next:
                if (ClickUtils.isValidClick()) {
                    submitApplication();
                }
                break;
        }
    }


    /**
     * Asks whether the topic at url already has viewpoints, using the BasicParams parser;
     * viewPointCallback chooses the next page.
     */
    public void requestViewPoint(String url) {
        HttpRequest<ListResponse<ExpertViewPointModel>> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new BasicParams());
        httpRequest.setCall(httpRequest.create(MentorApi.class).fetchViewPoints(url));
        httpRequest.setCallback(viewPointCallback);
        httpRequest.execute();
    }

    /**
     * Validates in order image, name, city, title and about-me; the first missing value shows its
     * own toast and returns before anything is sent, so loading only appears when a request is
     * made.
     */
    public void submitApplication() {

        Map<String, String> map = new HashMap<>();

        if (imageUrl == null) {
            ToastUtils.show(getActivity(), "图片不能为空");
            return;
        }
        map.put("image", imageUrl);
        if (TextUtils.isEmpty(userName.getText().toString())) {
            ToastUtils.show(getActivity(), "姓名不能为空");
            return;
        }
        map.put("name", userName.getText().toString());
        if (city == null || TextUtils.isEmpty(city.getId())) {
            ToastUtils.show(getActivity(), "城市不能为空");
            return;
        }
        // The string id is sent as it is; appending "" only keeps the value a String.
        map.put("city", city.getId() + "");

        if (TextUtils.isEmpty(company.getText().toString())) {
            ToastUtils.show(getActivity(), "头衔职位不能为空");
            return;
        }
        map.put("company", company.getText().toString());

        if (TextUtils.isEmpty(aboutMe)) {
            ToastUtils.show(getActivity(), "关于我不能为空");
            return;
        }
        map.put("profile", aboutMe);

        // Each submission sends status "2" whatever the origin.
        map.put("status", "2");

        // Loading is shown only after every check passes; submitCallback hides it on response or
        // failure.
        ViewLoadingActions.showLoadingWithText("提交中...");
        HttpRequest<ApiResponse2> httpRequest = new HttpRequest<>();
        httpRequest.setParser(new AppraiseRequestParser());
        // The form map goes to MentorApi.applyExpert with the AppraiseRequestParser, and the
        // result goes to submitCallback.
        httpRequest.setCall(httpRequest.create(MentorApi.class).applyExpert(map));
        httpRequest.setCallback(submitCallback);
        httpRequest.execute();
    }


    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 6;
    private static final int REQUEST_STORAGE_PERMISSION = 7;

    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Defaults to the camera type 1; the dialog sets 1 or 2 before any permission request.
     */
    private int pendingImageType = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // PermissionUtils.verifyPermissions decides whether the request counts as granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    int res = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // After the camera is granted, storage is still needed, so it is requested
                    // here the same way as from the dialog.
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("授权", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                        }
                    } else {
                        // With both permissions granted, the camera capture opens directly with
                        // type 1.
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("key.cut", true);
                        intent.putExtra("key.cutwidth", 610);
                        intent.putExtra("key.cutheight", 244);
                        intent.putExtra("keyl.type", 1);
                        startActivity(intent);
                    }
                } else {
                    // A denial only shows a toast; the user has to tap the avatar again to retry.
                    ToastUtils.show(getActivity(), "没有权限");
                }
                break;
            // Reached from either dialog option, or from the camera branch above when storage was
            // still missing.
            case REQUEST_STORAGE_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // A storage grant opens the flow of the option that asked for it (camera 1,
                    // local upload 2).
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("key.cut", true);
                    intent.putExtra("key.cutwidth", 610);
                    intent.putExtra("key.cutheight", 244);
                    intent.putExtra("keyl.type", pendingImageType);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "没有权限");
                }
                break;
        }
    }

    //背景
    private String imagePath;

    /**
     * Compresses the cropped bitmap to JPEG at quality 90, encodes it with Base64.DEFAULT (which
     * wraps lines) and sends it to uploadExpertImage; uploadCallback handles the answer.
     */
    public void uploadAvatar(Bitmap bitmap) {
        // The progress dialog is shown before the null check and dismissed only by uploadCallback.
        progressDialog.show();
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] bytes = baos.toByteArray();
            String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
            HttpRequest<ApiResponse<UpLoadServiceImageModel>> httpRequest = new HttpRequest<>();
            httpRequest.setParser(new CompanyParams());
            httpRequest.setCall(httpRequest.create(MentorApi.class).uploadExpertImage(encoded));
            httpRequest.setCallback(uploadCallback);
            httpRequest.execute();
        } else {
            // A null bitmap means decoding the cropped file failed, so no request is made.
            ToastUtils.show(getActivity(), "裁剪失败，请重试");
        }


    }

    /**
     * Completes the avatar upload and dismisses the progress dialog on both response and failure.
     */
    ResponseCallback<ApiResponse<UpLoadServiceImageModel>> uploadCallback = new ResponseCallback<ApiResponse<UpLoadServiceImageModel>>() {
        @Override
        public void onResponse(Response<ApiResponse<UpLoadServiceImageModel>> response) {
            // The local image is shown whatever the upload result while the view exists. imageUrl
            // only changes on success, and an empty URL resets it to null so submit is blocked.
            if (avatar != null) {
                avatar.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath, 0, 0));
            }
            if (response.body().isSuccess()) {
                UpLoadServiceImageModel model = response.body().getData();
                if (!TextUtils.isEmpty(model.getImage())) {
                    imageUrl = model.getImage();
                } else {
                    imageUrl = null;
                }
            } else {
                // On a rejected upload imageUrl keeps its previous value and the server message is
                // shown.
                ToastUtils.show(getActivity(), response.body().getMessage());
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable t) {
            progressDialog.dismiss();
        }
    };


    /**
     * Receives CameraActivity results through CameraManager; registered in onCreateView and
     * removed in onDestroyView.
     */
    private BaseEventManager.UserEventListener<CameraResultEvent, String> cameraResultListener = new BaseEventManager.UserEventListener<CameraResultEvent, String>() {
        @Override
        public void onEvent(CameraResultEvent e, String s) {
            switch (e) {
                case SUCC:
                    // The path is kept so uploadCallback can decode and show the same file after
                    // the upload.
                    imagePath = s;
                    uploadAvatar(BitmapUtils.decodeSampledBitmap(imagePath, 0, 0));
                    break;
                case ERROR:
                    // A failed capture or pick only shows a toast; imageUrl and the avatar stay
                    // unchanged.
                    ToastUtils.show(getActivity(), "提取图片失败,请重新选取照片");
                    break;
            }
        }

    };


    @Subscribe
    public void onEvent(ApplyActionEvent event) {
        switch (event.getAction()) {
            case "action_apply_add_social":
                AddSocialModel socialModel = event.getPayload();
                List<ApplyExpertModel.ExpertMoreItem> items = tagAdapter.getItems();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ApplyExpertModel.ExpertMoreItem item = items.get(i);
                    if (item.getId() == socialModel.getId()) {
                        // Only the link is replaced; the loop stops at the first match.
                        item.setDetailUrl(socialModel.getLinked());
                        break;
                    }
                }
                tagAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Subscribe
    public void onEvent(ActionEvent3 event) {
        switch (event.getAction()) {
            case "action_expert_bank_city":
                if (event.getPayload() != null) {
                    city = event.getPayload();
                    address.setText(city.getName());
                }

                break;
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        switch (event.getAction()) {
            case "action_apply_expert":
                aboutMe = event.getPayload();
                break;
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        switch (event.getAction()) {
            case "action_close_activity":
                getActivity().finish();
                break;
        }
    }


    /**
     * Dismisses only when the dialog exists and is showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the upload message with the given text before showing the dialog.
     */
    private void showProgress(String message) {

        progressDialog.setMessage(message);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
