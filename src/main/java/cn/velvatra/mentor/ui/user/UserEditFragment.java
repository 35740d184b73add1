/*
 * Lets the logged-in user view and edit their profile: avatar, name, gender, city, age, company
 * and a free-text content field of up to 100 characters. onCreateView binds the views, fills them
 * from the current UserModel and registers with EventBus, the camera manager and the address event
 * manager; onDestroyView undoes these registrations. Choices made in dialogs and other screens
 * arrive as events and are kept in genderCode, ageValue and selectedCity. submitUserInfo posts
 * them with the text fields and, on success, refreshes the login and finishes the activity. The
 * avatar path is separate: permission checks lead to CameraActivity, then cameraListener, then
 * uploadAvatar, which sends a Base64 JPEG at once.
 */
package cn.velvatra.mentor.ui.user;

import api.ApiResponse2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.AgePickerDialog;

import app.api.MentorApi;

import app.api.UploadApi;

import app.event.ViewLoadingActions;

import base.PageFragment;

import app.login.event.LoginEvent;

import action.ActionEvent3;

import model.SearchResult;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.BitmapUtils;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.db.AddressInfoEvent;
import cn.velvatra.mentor.db.AddressInfoEventManager;
import cn.velvatra.mentor.models.UpImageModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.mine.selectCity.SelectCityActivity;
import cn.velvatra.taonao.widget.PasteAppCompatEditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import network.AppraiseRequestParser;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.camera.CameraActivity;
import youmi.camera.CameraManager;
import youmi.camera.CameraResultEvent;
import youmi.utils.PermissionUtils;

/**
 * Also serves as the permission-result callback for the camera and storage requests made from the
 * avatar dialog.
 */
public class UserEditFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TITLE_TYPE_KEY = "key.title.type";

    /**
     * Null until an ActionEvent3 city selection arrives; while it is null, submitUserInfo sends
     * the user's stored city id instead.
     */
    SearchResult.CityInfo selectedCity;
    /**
     * Holds "1", "2" or "3". It is set from the model in onCreateView, replaced by the gender
     * dialog, then sent as the gender form field.
     */
    String genderCode;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    private ProgressDialog progressDialog;
    @Bind(R.id.user_name)
    AppCompatEditText userName;
    @Bind(R.id.gender)
    TextView gender;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.age)
    TextView age;
    @Bind(R.id.user_info_num)
    TextView userInfoNum;
    @Bind(cn.velvatra.pay.R.id.title)
    AppCompatEditText title;
    @Bind(R.id.user_info_content)
    PasteAppCompatEditText userInfoContent;

    /**
     * Keeps the counter under the content field in step with the trimmed text and holds the
     * content to 100 characters.
     */
    private TextWatcher userInfoWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private int maxLength = 100;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int b, int i1) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int b, int i1) {
        }

        // Counts the text without leading and trailing spaces, so "  abc " shows 3/100. With two
        // leading spaces and 105 characters after them, indexOf(trim) is 2, so everything from
        // index 102 on is deleted, leaving exactly 100 counted characters.
        @Override
        public void afterTextChanged(Editable editable) {
            selectionStart = userInfoContent.getSelectionStart();
            selectionEnd = userInfoContent.getSelectionEnd();
            // An empty field skips the trim and shows 0/100 directly.
            if (!TextUtils.isEmpty(userInfoContent.getText())) {
                String trim = userInfoContent.getText().toString().trim();
                int length = trim.length();
                userInfoNum.setText(length + "/" + maxLength);
                // Over the limit, the text is cut back to maxLength characters after any leading
                // spaces. The deletion triggers this watcher again, which then refreshes the
                // counter.
                if (length > maxLength) {
                    editable.delete(editable.toString().indexOf(trim) + maxLength, editable.length());
                    ToastUtils.show(getActivity(), "超过" + maxLength + "个字");
                }
            } else {
                userInfoNum.setText("0/" + maxLength);
            }
        }
    };


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the fragment's container are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_mine_edit, null);
        // Must come before any field below is touched, since the views are only assigned here.
        ButterKnife.bind(this, view);

        // The current user is read once here. The form shows this snapshot, and later changes to
        // the stored user do not reach these fields.
        UserModel model = UserLoginManager.getInstance().getCurrentUser();
        setToolbarTitle("个人中心");

        // Skips the network image load when the fragment is already being removed, since the
        // target view would be discarded.
        if (!isRemoving()) {
            ImageLoader imageLoader = new ImageLoader(getActivity());
            imageLoader.load(model.getAvatar(), avatar);
        }
        // One dialog instance is reused for every avatar upload. uploadAvatar shows it, and the
        // upload callback or a successful LoginEvent dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("图片上传中,请稍候...");

        // On finger lift, hides the keyboard and moves focus to the avatar so no text field keeps
        // focus. Returning false leaves the touch to the scroll view, so normal scrolling still
        // works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        avatar.requestFocus();
                        break;
                }
                return false;
            }
        });
        //订阅
        EventBus.getDefault().register(this);
        // This registration, EventBus above and the address listener below are each undone in
        // onDestroyView. Any registration added here needs a matching unregister there.
        CameraManager.getInstance().register(cameraListener);

        userId = model.getUserId() + "";
        // ageValue is the value sent to the server, while the age view shows the separate age tag
        // text.
        ageValue = model.getAge();
        userName.setText(model.getUserName());
        phoneNumber.setText(model.getMobile());
        switch (model.getGender()) {
            case "1":
                gender.setText("男");
                genderCode = "1";
                break;
            case "2":
                gender.setText("女");
                genderCode = "2";
                break;
            // Any gender other than "1" or "2", including an empty string, falls to the third
            // label and code "3".
            default:
                gender.setText("保密");
                genderCode =  "3";
                break;
        }
        // Without an age tag, the age view keeps the text from its layout.
        if (!TextUtils.isEmpty(model.getAgeTag()))
            age.setText(model.getAgeTag());
        address.setText(model.getCityTag());
        title.setText(model.getCompany());
        userInfoContent.setText(model.getContent());
        // The initial counter uses the same trimmed count as the watcher, so both agree before any
        // typing.
        userInfoNum.setText(countText(userInfoContent) + "/100");
        userInfoContent.setMaxLength(100);
        // The watcher is added after setText fills the field, so loading the saved content never
        // runs the trim-and-cut logic.
        userInfoContent.addTextChangedListener(userInfoWatcher);

        AddressInfoEventManager.getInstance().register(addressListener);

        return view;
    }

    /**
     * Returns the character count of the field's text with leading and trailing whitespace
     * removed, or 0 when it is empty; "  hi  " gives 2.
     */
    private int countText(AppCompatEditText Text) {
        if (!TextUtils.isEmpty(Text.getText())) {
            String trim = Text.getText().toString().trim();
            return trim.length();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销
        CameraManager.getInstance().unregister(cameraListener);
        // Any exception from unregistering is swallowed so that unbinding and the address
        // unregister below still run.
        try {//注销
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        // After this the bound view fields are null, so code that runs later must not touch them.
        ButterKnife.unbind(this);

        AddressInfoEventManager.getInstance().unregister(addressListener);
    }

    /**
     * Local file path of the last picked image. cameraListener sets it, and uploadImageCallback
     * decodes it again to show the uploaded picture.
     */
    private String imagePath;

    @OnClick({R.id.up_info, R.id.avatar, R.id.gender_layout, R.id.address_layout, R.id.age_view, R.id.phone_number,
            R.id.user_name,
            R.id.user_info_content
    })
    public void onClick(View v) {
        // user_name and user_info_content are bound to this method but have no case, so clicks on
        // them reach no branch and do nothing here.
        switch (v.getId()) {
            // The loading view shown here is hidden by updateUserCallback on both response and
            // failure.
            case R.id.up_info:
                ViewLoadingActions.showLoadingWithText("提交中...");
                submitUserInfo();
                break;
            case R.id.avatar:
                KeyboardUtils.hideKeyboard(getActivity());
                // A bottom dialog with take_picture, upload_local and the footer close button. The
                // two picture options lead to CameraActivity either directly or through the
                // permission flow.
                final ViewHolder holder = new ViewHolder(R.layout.dialog_avatar_content_layout);
                DialogPlus dialog2 = DialogPlus.newDialog(getActivity())
                        .setContentHolder(holder)
                        .setFooter(R.layout.dialog_gender_footer_layout)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                switch (view.getId()) {
                                    case cn.velvatra.pay.R.id.footer_close:
                                        dialog.dismiss();
                                        break;
                                    // pickType is set before any permission request so a later
                                    // storage grant knows to open the camera. Camera permission is
                                    // checked first, then storage. A missing one dismisses the
                                    // dialog and then either shows a Snackbar whose action makes
                                    // the request, when a rationale is due, or requests at once.
                                    case R.id.take_picture:
                                        pickType = 1;
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            dialog.dismiss();
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                    Manifest.permission.CAMERA)) {
                                                Snackbar.make(avatar, "需要授权使用摄像头", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions,
                                                                        CAMERA_PERMISSION_REQUEST);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions,
                                                        CAMERA_PERMISSION_REQUEST);
                                            }
                                        } else {
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                dialog.dismiss();
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                            .setAction("授权", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    ActivityCompat.requestPermissions(getActivity(),
                                                                            storagePermissions,
                                                                            STORAGE_PERMISSION_REQUEST);
                                                                }
                                                            })
                                                            .show();
                                                } else {
                                                    ActivityCompat.requestPermissions(getActivity(), storagePermissions,
                                                            STORAGE_PERMISSION_REQUEST);
                                                }
                                                // Stops here without opening the camera;
                                                // onRequestPermissionsResult continues once storage
                                                // is granted.
                                                return;
                                            }
                                            // Both permissions are held, so CameraActivity is
                                            // started with cropping to 180 by 180 and type 1.
                                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                                            intent.putExtra("key.cut", true);
                                            intent.putExtra("key.cutwidth", 180);
                                            intent.putExtra("key.cutheight", 180);
                                            intent.putExtra("keyl.type", 1);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                        break;
                                    // Only storage permission is needed here. Unlike the camera
                                    // option, the dialog stays open while permission is requested,
                                    // and pickType 2 makes a later storage grant open type 2.
                                    case R.id.upload_local:
                                        pickType = 2;
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                ActivityCompat.requestPermissions(getActivity(),
                                                                        storagePermissions,
                                                                        STORAGE_PERMISSION_REQUEST);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), storagePermissions,
                                                        STORAGE_PERMISSION_REQUEST);
                                            }
                                            return;
                                        } else {
                                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                                            intent.putExtra("key.cut", true);
                                            intent.putExtra("key.cutwidth", 180);
                                            intent.putExtra("key.cutheight", 180);
                                            intent.putExtra("keyl.type", 2);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                        break;
                                }
                            }
                        })
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog2.show();
                break;
            // Only a user with no mobile number on record is sent to the binding screen, hosted in
            // ContainerActivity through the key.fragmentClass extra; otherwise just a toast is
            // shown.
            case R.id.phone_number:
                if (TextUtils.isEmpty(UserLoginManager.getInstance().getCurrentUser().getMobile())) {
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", RegisterBindFragment.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "手机号暂不能更改，如需帮助请联系客服");
                }
                break;
            // The address view and selectedCity change only when the ActionEvent3 handler below
            // receives the city action.
            case R.id.address_layout:
                startActivity(new Intent(getActivity(), SelectCityActivity.class));
                break;
            // The age view and ageValue change only through addressListener's WHEEL case.
            case R.id.age_view:
                KeyboardUtils.hideKeyboard(getActivity());
                AgePickerDialog.show(getActivity());
                break;
            case R.id.gender_layout:
                KeyboardUtils.hideKeyboard(getActivity());
                final ViewHolder holder2 = new ViewHolder(R.layout.dialog_gender_content_layout);
                DialogPlus dialog3 = DialogPlus.newDialog(getActivity())
                        .setContentHolder(holder2)
                        .setFooter(R.layout.dialog_gender_footer_layout)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // Each choice updates both the label and genderCode and then
                                // closes the dialog. The footer close button is not a cancel,
                                // because it also sets code "3".
                                switch (view.getId()) {
                                    case R.id.gender_1:
                                        gender.setText("男");
                                        genderCode = "1";
                                        dialog.dismiss();
                                        break;
                                    case R.id.gender_2:
                                        gender.setText("女");
                                        genderCode = "2";
                                        dialog.dismiss();
                                        break;
                                    case cn.velvatra.pay.R.id.footer_close:
                                        gender.setText("保密");
                                        genderCode =  "3";
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog3.show();
                break;
        }

    }

    //更新用户信息
    ResponseCallback<ApiResponse2> updateUserCallback = new ResponseCallback<ApiResponse2>() {
        // The server message is toasted whether or not the update succeeded; only a success
        // refreshes the login and closes the screen.
        @Override
        public void onResponse(Response<ApiResponse2> apiResponse) {
            if (apiResponse.body().isSuccess()) {
                UserLoginManager.getInstance().login("user_login_action_succ");
                getActivity().finish();
            }
            ToastUtils.show(getActivity(), apiResponse.body().getMessage());
            ViewLoadingActions.hideLoading();
        }

        // A network failure only hides the loading view and shows no message.
        @Override
        public void onFailure(Throwable ex) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Sends name, gender, city, company, age and content as string form fields through
     * updateUserInfo, and updateUserCallback handles the reply. Prepending "" turns a null
     * ageValue or genderCode into the text "null".
     */
    public void submitUserInfo() {

        Map<String, String> map = new HashMap<>();
        // The name is sent as typed, without trimming, so an empty field sends an empty string.
        map.put("name", userName.getText().toString());
        map.put("gender", "" + this.genderCode);
        // When no city has been picked in this session, the user's current city is sent again.
        if (selectedCity != null) {
            map.put("city", "" + selectedCity.getId());
        } else {
            map.put("city", "" + UserLoginManager.getInstance().getCurrentUser().getCityId());
        }
        map.put("company", "" + title.getText().toString());
        map.put("age", "" + ageValue);
        // Content is sent untrimmed, although the counter shows the trimmed length.
        map.put("content", userInfoContent.getText().toString());

        // Each submit builds a fresh request: first the parser, then the call from the service
        // this request creates, then the callback, then execute.
        HttpRequest<ApiResponse2> request = new HttpRequest<>();
        request.setParser(new AppraiseRequestParser());

        MentorApi api = request.create(MentorApi.class);
        request.setCall(api.updateUserInfo(map));
        request.setCallback(updateUserCallback);
        request.execute();
    }

    String userId;

    /**
     * Request codes that tell the two permission flows apart in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 6;
    private static final int STORAGE_PERMISSION_REQUEST = 7;
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Which picker to open after a storage grant: 1 for taking a picture, 2 for a local image. The
     * avatar dialog writes it before any request.
     */
    private int pickType = 1;

    /**
     * Handles the permission results: camera then storage for taking a picture, or storage alone.
     * A storage grant opens the camera (type 1) or the gallery (type 2), whichever option made the
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                // A camera grant is not enough on its own. Storage is then checked with the same
                // Snackbar or direct request as in the dialog, and the camera only opens once both
                // are held.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("授权", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(getActivity(), storagePermissions,
                                                    STORAGE_PERMISSION_REQUEST);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), storagePermissions,
                                    STORAGE_PERMISSION_REQUEST);
                        }
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("key.cut", true);
                    intent.putExtra("key.cutwidth", 180);
                    intent.putExtra("key.cutheight", 180);
                    intent.putExtra("keyl.type", 1);
                    startActivity(intent);
                } else {
                    // A denial only shows a toast; the user must tap the avatar option again to
                    // retry.
                    ToastUtils.show(getActivity(), "没有权限");

                }
                break;
            case STORAGE_PERMISSION_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("key.cut", true);
                    intent.putExtra("key.cutwidth", 180);
                    intent.putExtra("key.cutheight", 180);
                    // Uses pickType, so a storage request made from upload_local opens type 2, and
                    // one made from take_picture opens type 1.
                    intent.putExtra("keyl.type", pickType);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "没有权限");
                }
                break;
        }
    }

    //监听拍摄的数据
    private BaseEventManager.UserEventListener<CameraResultEvent, String> cameraListener = new BaseEventManager.UserEventListener<CameraResultEvent, String>() {
        // On SUCC the string is the picked image's path. It is stored in imagePath before
        // decoding, and the bitmap goes straight to uploadAvatar, which handles a null bitmap.
        // ERROR only shows a toast.
        @Override
        public void onEvent(CameraResultEvent cameraResultEvent, String s) {
            switch (cameraResultEvent) {
                case SUCC:
                    imagePath = s;
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 0, 0);
                    uploadAvatar(bitmap);
                    break;
                case ERROR:
                    ToastUtils.show(getActivity(), "提取图片失败,请重新选取照片");
                    break;
            }
        }

    };
    /**
     * Starts as the model's age and is replaced by WHEEL events; it is sent as the age field on
     * submit.
     */
    String ageValue;

    // the age picker reports "label;value"
    private BaseEventManager.UserEventListener<AddressInfoEvent, String> addressListener = new BaseEventManager.UserEventListener<AddressInfoEvent, String>() {
        // For s = "x;25" the age view shows x and ageValue becomes "25". s must contain a ';', or
        // reading index 1 throws.
        @Override
        public void onEvent(AddressInfoEvent addressInfoEvent, String s) {
            switch (addressInfoEvent) {
                case WHEEL:
                    age.setText("" + s.split(";")[0]);
                    ageValue = String.valueOf(s.split(";")[1]);
                    break;
            }
        }

    };
    //上传头像回调
    ResponseCallback<UpImageModel> uploadImageCallback = new ResponseCallback<UpImageModel>() {
        // An unsuccessful body dismisses the dialog and shows the server message. On success, the
        // local file at imagePath is decoded again for the avatar view and the login is refreshed,
        // leaving the dialog to the LoginEvent handler.
        @Override
        public void onResponse(Response<UpImageModel> apiResponse) {
            if (!apiResponse.body().isSuccess()) {
                progressDialog.dismiss();
                ToastUtils.show(getActivity(), apiResponse.body().getMessage());
                return;
            }
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 0, 0);
            avatar.setImageBitmap(bitmap);
            UserLoginManager.getInstance().login("user_login_action_succ");
        }

        // Transport failures also dismiss the dialog and show the exception message.
        @Override
        public void onFailure(Throwable ex) {
            progressDialog.dismiss();
            ToastUtils.show(getActivity(), ex.getMessage());
        }
    };

    /**
     * Shows the progress dialog, compresses the bitmap to JPEG at quality 90 and sends it
     * Base64-encoded through uploadMobileImage; uploadImageCallback handles the reply. A null
     * bitmap sends nothing and shows a toast.
     */
    public void uploadAvatar(Bitmap bitmap) {
        progressDialog.show();
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Base64.DEFAULT wraps the output with line breaks, so the uploaded string contains
            // newlines.
            String image = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);

            HttpRequest<UpImageModel> request = new HttpRequest<>();
            request.setParser(new AppraiseRequestParser());
            UploadApi api = request.create(UploadApi.class);
            request.setCall(api.uploadMobileImage(image));
            request.setCallback(uploadImageCallback);
            request.execute();
        } else {
            ToastUtils.show(getActivity(), "裁剪失败，请重试");
        }
    }

    /**
     * Logout hides the progress dialog and closes the screen. A login success dismisses the
     * progress dialog, which ends the avatar upload's wait. Other actions are ignored.
     */
    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        switch (loginEvent.getAction()) {
            case "user_login_action_logout":
                hideLoading();
                getActivity().finish();
                break;
            case "user_login_action_succ":
                progressDialog.dismiss();
                break;
        }
    }

    /**
     * Checks for null and for showing first, so it can be called at any time.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showLoading(String msg) {
        progressDialog.setMessage(msg);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    //城市选定后
    @Subscribe
    public void onEvent(ActionEvent3 action3) {
        // Only the city action is handled. A null payload keeps the earlier selection; a non-null
        // one updates the label and becomes the city sent by submitUserInfo.
        switch (action3.getAction()) {
            case "action_expert_bank_city":
                if (action3.getPayload() != null) {
                    selectedCity = action3.getPayload();
                    address.setText(selectedCity.getName());
                }
                break;
        }
    }

}
