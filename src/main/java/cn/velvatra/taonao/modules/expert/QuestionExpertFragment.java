/*
 * Shows a form for putting a question to an expert, prefilled from the current user's profile.
 * From it the user either opens the pre-purchase screen or replaces the avatar. onCreateView binds
 * views, reads the service id and type from the host activity's intent, registers with EventBus
 * and CameraManager, and attaches two watchers that keep a length counter and cap each text at 100
 * characters; onDestroyView undoes these registrations. Tapping the avatar opens a bottom sheet
 * whose camera and gallery options check permissions first, and onRequestPermissionsResult resumes
 * that flow. CameraActivity then reports a picture path through cameraResultListener, which
 * uploads the image and refreshes the login state, and the returning login event closes the
 * progress dialog.
 */
package cn.velvatra.taonao.modules.expert;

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

import base.PageFragment;

import youmi.ActionEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.BitmapUtils;
import cn.velvatra.framework.utils.KeyboardUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.models.UpImageModel;
import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.api.UploadApi;
import app.login.event.LoginEvent;
import org.greenrobot.eventbus.EventBus;
import youmi.ContainerActivity;
import youmi.camera.CameraActivity;
import youmi.camera.CameraManager;
import youmi.camera.CameraResultEvent;
import youmi.utils.PermissionUtils;
import network.AppraiseRequestParser;

public class QuestionExpertFragment extends PageFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Intent extra keys read from the host activity in onCreateView. SERVICE_ID_KEY is reused when
     * forwarding the id to the next screen.
     */
    public static final String SERVICE_ID_KEY = "key_service_id";
    public static final String SERVICE_TYPE_KEY = "key_service_type";
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult. They
     * only need to differ from each other.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 6;
    private static final int REQUEST_STORAGE_PERMISSION = 7;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.user_name)
    AppCompatEditText userName;
    @Bind(R.id.user_info_num)
    TextView userInfoNum;
    @Bind(R.id.question_info_num)
    TextView questionInfoNum;
    @Bind(R.id.want_to_question)
    AppCompatEditText wantToQuestion;
    @Bind(R.id.user_info_content)
    AppCompatEditText userInfoContent;
    @Bind(R.id.title)
    AppCompatEditText title;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Path of the last picture CameraActivity reported. The upload callback decodes it again to
     * show the new avatar once the server accepts the upload.
     */
    private String imagePath;
    /**
     * 1 for camera, 2 for gallery. Each bottom-sheet choice sets it before any permission check,
     * so a later storage-permission result opens the same mode.
     */
    private int storagePickType = 1;
    /**
     * Created in onCreateView, so uploadAvatar and the callbacks rely on the view having been
     * built first.
     */
    private ProgressDialog progressDialog;
    /**
     * Counts the introduction's trimmed length into userInfoNum and cuts anything past 100
     * characters, with a toast.
     */
    private TextWatcher userInfoWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private int  maxLength = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
             selectionStart =  userInfoContent.getSelectionStart();
             selectionEnd =  userInfoContent.getSelectionEnd();
            // Only non-empty text is counted. Because of the trim, leading and trailing spaces
            // don't count toward the limit.
            if (!TextUtils.isEmpty(userInfoContent.getText())){
                String string = userInfoContent.getText().toString().trim();
                int length = string.length()  ;
                userInfoNum.setText(length+"/100");
                // The text is cut back to maxLength characters after any leading spaces. Deleting
                // re-triggers this watcher, which then sees 100 and stops.
                if (length > maxLength){
                    // Example: s is two spaces followed by 105 letters. string holds the 105
                    // letters and indexOf returns 2, so characters 102 to 107 are deleted, leaving
                    // the spaces plus 100 letters.
                    s.delete(s.toString().indexOf(string) + maxLength, s.length());
                    ToastUtils.show(getActivity(),"超过100个字");
                }
            }
        }
    };
    /**
     * Same rule as the introduction watcher, applied to the question field and its counter
     * questionInfoNum.
     */
    private TextWatcher wantToQuestionWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        private int maxLength = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(wantToQuestion.getText())){
                String string = wantToQuestion.getText().toString().trim();
                int length = string.length();
                questionInfoNum.setText(length+"/100");
                // Example: 103 characters with no spaces give indexOf 0, so characters 100 to 102
                // are deleted. The rerun then sees length 100 and shows no second toast.
                if (length > maxLength){
                    s.delete(s.toString().indexOf(string) + maxLength, s.length());
                    ToastUtils.show(getActivity(),"超过100个字");
                }
            }
        }
    };
    @Bind(R.id.weixin)
    AppCompatEditText weixin;
    @Bind(R.id.weixin_layout)
    View weixin_layout;
    /**
     * Both stay null when the intent lacks the extras. serviceType is only compared with "3"; that
     * value shows the WeChat field and makes it required on submit.
     */
    String serviceType;
    String serviceId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_expert, null);
        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this, view);
        // user is used below without a null check, so this screen expects a logged-in user.
        UserModel user = UserLoginManager.getInstance().getCurrentUser();
        serviceId = getActivity().getIntent().getStringExtra(SERVICE_ID_KEY);
        serviceType = getActivity().getIntent().getStringExtra(SERVICE_TYPE_KEY);
        setToolbarTitle("向行家提问");
        // The avatar URI is only set while the fragment is not being removed.
        if (!isRemoving()) {
            Uri uri = Uri.parse(user.getAvatar());
            avatar.setImageURI(uri);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("图片上传中,请稍候...");
        //点击屏幕的其他位置 ,软键盘取消
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        KeyboardUtils.hideKeyboard(getActivity());
                        avatar.requestFocus();
                }
                return false;
            }
        });
        //EventBus注册
        EventBus.getDefault().register(this);
        // While registered, CameraManager delivers picture results to cameraResultListener.
        // onDestroyView removes it.
        CameraManager.getInstance().register(cameraResultListener);
        if (serviceType != null && serviceType.equals("3")) {
            weixin_layout.setVisibility(View.VISIBLE);
        } else {
            weixin_layout.setVisibility(View.GONE);
        }
         // Text is set before the watchers are attached, so the prefilled introduction does not
         // pass through the 100-character cut. Its counter is computed directly instead.
         userName.setText(user.getUserName());
         title.setText(user.getTitle());
         userInfoContent.setText(user.getContent());
         userInfoContent.addTextChangedListener(userInfoWatcher);
         wantToQuestion.addTextChangedListener(wantToQuestionWatcher);
         // Example: a prefilled introduction of two spaces, "hello" and a space shows "5/100".
         userInfoNum.setText(getTextLength(userInfoContent)+"/100");
         questionInfoNum.setText("0/100");
        return view;
    }
    //设置个人简介字数显示
    private int getTextLength(AppCompatEditText text) {
        if(!TextUtils.isEmpty(text.getText())){
            return text.getText().toString().trim().length();
        }
        return 0;
    }
    //销毁后的操作
    @Override
    public void onDestroyView() {
        // ButterKnife.unbind runs last because userInfoContent and wantToQuestion are still used
        // before it.
        super.onDestroyView();
        userInfoWatcher = null;
        wantToQuestionWatcher = null;
        userInfoContent.addTextChangedListener(null);
        wantToQuestion.addTextChangedListener(null);
        CameraManager.getInstance().unregister(cameraResultListener);
        // Any exception from unregister is swallowed, so the unbind below still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        ButterKnife.unbind(this);
    }
    @OnClick({R.id.up_info, R.id.avatar, R.id.user_info_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up_info:
                // Checks run in order and stop at the first failure with a toast: name, company
                // position, then for type "3" the WeChat ID and its character check, then question
                // and introduction. Emptiness is tested on untrimmed text, so input made only of
                // spaces passes.
                if (TextUtils.isEmpty(userName.getText().toString())){
                    ToastUtils.show(getActivity(),"请填写用户名");
                } else if (TextUtils.isEmpty(title.getText().toString())){
                    ToastUtils.show(getActivity(),"请填写公司职位");
                } else if (serviceType != null && serviceType.equals("3")){
                    if (TextUtils.isEmpty(weixin.getText().toString())){
                        ToastUtils.show(getActivity(),"请填写微信号");
                    }else{
                        String wechat = weixin.getText().toString();
                        // Any single character in the range U+4E00 to U+9FA5 rejects the ID,
                        // because find needs just one match anywhere. For example, "ab中" fails and
                        // "ab_12" passes.
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(wechat);
                        if(m.find()){
                          ToastUtils.show(getActivity(),"请输入正确的微信号");
                        }else if (TextUtils.isEmpty(wantToQuestion.getText().toString())){
                            ToastUtils.show(getActivity(),"请填写您想要请教的问题");
                        } else if (TextUtils.isEmpty(userInfoContent.getText().toString())){
                            ToastUtils.show(getActivity(),"请填写您的自我介绍");
                        }else{
                            // ContainerActivity receives the fragment class to host plus the form
                            // values. The keys must match what ServicePreBuyDetailFragmentNew
                            // reads.
                            Intent intent = new Intent(getActivity(), ContainerActivity.class);
                            intent.putExtra("key.fragmentClass", ServicePreBuyDetailFragmentNew.class);
                            intent.putExtra(SERVICE_ID_KEY, serviceId);
                            intent.putExtra("key_answer_3", wantToQuestion.getText().toString());
                            intent.putExtra("key_uname", userName.getText().toString());
                            // Appending "" turns the Editable into a String, just as toString does
                            // on the other extras.
                            intent.putExtra("key_ucompany", title.getText()+"");
                            intent.putExtra("key_ucontent", userInfoContent.getText().toString());
                            intent.putExtra("key_wechat", weixin.getText().toString());
                            startActivity(intent);
                        }
                    }

                }else if (TextUtils.isEmpty(wantToQuestion.getText().toString()) ){
                    ToastUtils.show(getActivity(),"请填写您想要请教的问题");
                } else if (TextUtils.isEmpty(userInfoContent.getText().toString())){
                    ToastUtils.show(getActivity(),"请填写您的自我介绍");
                }else{
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra("key.fragmentClass", ServicePreBuyDetailFragmentNew.class);
                    intent.putExtra(SERVICE_ID_KEY, serviceId);
                    intent.putExtra("key_answer_3", wantToQuestion.getText().toString());
                    intent.putExtra("key_uname", userName.getText().toString());
                    intent.putExtra("key_ucompany", title.getText()+"");
                    intent.putExtra("key_ucontent", userInfoContent.getText().toString());
                    // key_wechat is sent on this path too, carrying whatever the hidden WeChat
                    // field holds.
                    intent.putExtra("key_wechat", weixin.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.avatar:
                // The keyboard is hidden before the bottom sheet opens, so it does not cover the
                // sheet.
                KeyboardUtils.hideKeyboard(getActivity());
                ViewHolder dialogHolder = new ViewHolder(R.layout.dialog_avatar_content_layout);
                DialogPlus dialog = DialogPlus.newDialog(getActivity())
                        .setContentHolder(dialogHolder)
                        .setFooter(R.layout.dialog_gender_footer_layout)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // footer_close, take_picture and upload_local come from the
                                // dialog's content and footer layouts. Any other id is ignored.
                                switch (view.getId()) {
                                    case R.id.footer_close:
                                        dialog.dismiss();
                                        break;
                                    case R.id.take_picture:
                                        // Set before the permission checks, so a later
                                        // storage-permission result opens the camera rather than
                                        // the gallery.
                                        storagePickType = 1;
                                        // Camera permission is checked first, then storage. Each
                                        // missing one closes the sheet, requests the permission
                                        // and ends the click, and onRequestPermissionsResult picks
                                        // the flow up again.
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            dialog.dismiss();
                                            // When the system says a rationale should be shown, an
                                            // indefinite Snackbar asks first and only requests the
                                            // permission when its action is tapped.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                                Snackbar.make(avatar, "需要授权使用摄像头", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                ActivityCompat.requestPermissions(getActivity(),
                                                                        cameraPermissions, REQUEST_CAMERA_PERMISSION);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), cameraPermissions, REQUEST_CAMERA_PERMISSION);
                                            }
                                            return;
                                        } else if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            dialog.dismiss();
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                ActivityCompat.requestPermissions(getActivity(),
                                                                        storagePermissions, REQUEST_STORAGE_PERMISSION);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                            }
                                            return;
                                        }

                                        // Starts CameraActivity with a 180 by 180 crop. The
                                        // picture comes back through CameraManager to
                                        // cameraResultListener, not as an activity result.
                                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                                        intent.putExtra("key.cut", true);
                                        intent.putExtra("key.cutwidth", 180);
                                        intent.putExtra("key.cutheight", 180);
                                        intent.putExtra("keyl.type", 1);// 1 拍照
                                        startActivity(intent);
                                        dialog.dismiss();
                                        break;
                                    case R.id.upload_local:
                                        // The gallery needs only storage permission. On this path
                                        // the sheet is not dismissed before the request.
                                        storagePickType = 2;
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                                        .setAction("授权", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                ActivityCompat.requestPermissions(getActivity(),
                                                                        storagePermissions, REQUEST_STORAGE_PERMISSION);
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                                            }
                                            return;
                                        }
                                        Intent intentLocal = new Intent(getActivity(), CameraActivity.class);
                                        intentLocal.putExtra("key.cut", true);
                                        intentLocal.putExtra("key.cutwidth", 180);
                                        intentLocal.putExtra("key.cutheight", 180);
                                        intentLocal.putExtra("keyl.type", 2);// 2 打开相册
                                        startActivity(intentLocal);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogPlus dialog) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;
        }
    }

    /**
     * 权限设置
     */
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //获取了相机权限,检查存储卡权限
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("授权", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(getActivity(),
                                                    storagePermissions, REQUEST_STORAGE_PERMISSION);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_STORAGE_PERMISSION);
                        }
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("key.cut", true);
                    intent.putExtra("key.cutwidth", 180);
                    intent.putExtra("key.cutheight", 180);
                    intent.putExtra("keyl.type", 1);// 1 拍照
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(),"没有权限");
                }
                break;
            // Reached from both the camera path and the gallery path, and starts the type that
            // path last chose.
            case REQUEST_STORAGE_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    Intent intentLocal = new Intent(getActivity(), CameraActivity.class);
                    intentLocal.putExtra("key.cut", true);
                    intentLocal.putExtra("key.cutwidth", 180);
                    intentLocal.putExtra("key.cutheight", 180);
                    // Example: after take_picture, storagePickType is 1, so granting storage opens
                    // the camera. After upload_local it is 2, which opens the gallery.
                    intentLocal.putExtra("keyl.type", storagePickType);// 1 拍照, 2 打开相册
                    startActivity(intentLocal);
                } else {
                    ToastUtils.show(getActivity(),"没有权限");
                }
                break;
        }
    }

    /**
     * Handles the avatar upload result. Each path that ends the wait dismisses the progress dialog
     * itself or through the login event.
     */
    ResponseCallback<UpImageModel> uploadCallback = new ResponseCallback<UpImageModel>() {
        @Override
        public void onResponse(Response<UpImageModel> response) {
            // On a server-reported failure the dialog closes at once and the server's message is
            // shown.
            if (!response.body().isSuccess()) {
                progressDialog.dismiss();
                ToastUtils.show(getActivity(), response.body().getMessage());
                return;
            }
            // The progress dialog is not dismissed here. It closes when the login-success event
            // triggered below comes back through onEvent(LoginEvent).
            if (avatar != null) {
                avatar.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath, 0, 0));
            }
            UserLoginManager.getInstance().login("user_login_action_succ");
        }

        @Override
        public void onFailure(Throwable error) {
            progressDialog.dismiss();
            ToastUtils.show(getActivity(), error.getMessage());
        }
    };

    /**
     * Compresses the bitmap to JPEG at quality 90 and Base64-encodes it with DEFAULT flags, which
     * wrap lines. It then posts the result through UploadApi.uploadMobileImage, and uploadCallback
     * receives the response.
     */
    public void uploadAvatar(Bitmap bitmap) {
        progressDialog.show();
        // A null bitmap means decoding the picked file failed. The user is asked to try again and
        // no request is sent.
        if (null != bitmap) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            String icon64 = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
            HttpRequest<UpImageModel> request = new HttpRequest<>();
            // AppraiseRequestParser is set as the request's parser before the call is created and
            // executed.
            request.setParser(new AppraiseRequestParser());
            UploadApi uploadService = request.create(UploadApi.class);
            request.setCall(uploadService.uploadMobileImage(icon64));
            request.setCallback(uploadCallback);
            request.execute();
        } else {
            ToastUtils.show(getActivity(), "裁剪失败，请重试");
        }
    }


    /**
     * Receives CameraActivity's outcome while registered. On SUCC, data carries the picture path;
     * it is stored before decoding so the upload callback can decode it again.
     */
    private BaseEventManager.UserEventListener<CameraResultEvent, String> cameraResultListener = new BaseEventManager.UserEventListener<CameraResultEvent, String>() {
        @Override
        public void onEvent(CameraResultEvent event, String data) {
            switch (event) {
                case SUCC:
                    imagePath = data;
                    // If decoding returns null, uploadAvatar shows its failure toast instead of
                    // uploading.
                    uploadAvatar(BitmapUtils.decodeSampledBitmap(imagePath, 0, 0));
                    break;
                case ERROR:
                    ToastUtils.show(getActivity(), "提取图片失败,请重新选取照片");
                    break;
            }
        }

    };


    @Subscribe
    public void onEvent(LoginEvent e) {
        // On logout the dialog is closed only if it is showing, and the host activity finishes. On
        // login success the dialog is closed directly, which ends the upload wait.
        switch (e.getAction()) {
            case "user_login_action_logout":
                dismissProgress();
                getActivity().finish();
                break;
            case "user_login_action_succ":
                progressDialog.dismiss();
                break;
        }
    }

    @Subscribe
    public void onEvent(ActionEvent e) {
        // Once an order id has been created, the host activity finishes and this form closes.
        switch (e.getAction()) {
            case "action_create_order_id_succ":
                getActivity().finish();
                break;
        }
    }

    /**
     * 取消显示对话框
     */
    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress(String msg) {
        // Replaces the upload message set in onCreateView before showing the dialog.
        progressDialog.setMessage(msg);
        if (null != progressDialog) {
            progressDialog.show();
        }
    }
}
