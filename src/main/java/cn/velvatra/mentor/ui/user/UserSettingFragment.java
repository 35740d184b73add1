/*
 * Shows the logged-in user's profile and lets the user replace the avatar or log out. An avatar
 * tap asks for camera permission, then storage permission if missing, then opens CameraActivity
 * for a 180 by 180 crop. The crop path returns through cameraResultListener via CameraManager and
 * is uploaded as Base64 JPEG; uploadCallback redisplays it. Logout is confirmed in a dialog and
 * the screen closes when onEvent receives the EventBus logout action. Both registrations made in
 * onCreateView are undone in onDestroyView, and imagePath carries the file path from the camera
 * result to the upload callback.
 */
package cn.velvatra.mentor.ui.user;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import android.support.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.account.event.UserEvent;
import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.network.https.HttpCallback;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.BitmapUtils;
import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.framework.utils.ToolbarMenuClickListener;
import cn.velvatra.framework.views.CircleImageView;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.models.UpImageModel;
import cn.velvatra.taonao.R;

import network.ResponseConverter;

import app.api.UploadApi;

import cn.velvatra.framework.utils.DialogClickListener;
import common.AddressFormatter;
import cn.velvatra.framework.utils.DialogHelper;
import youmi.utils.PermissionUtils;

import youmi.ActionEvent;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import youmi.ContainerActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.camera.CameraActivity;
import youmi.camera.CameraManager;
import youmi.camera.CameraResultEvent;

public class UserSettingFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback{

    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.gender)
    TextView gender;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.user_info_content)
    TextView userInfoContent;
    /**
     * Created once per view in onCreateView and shared by the upload and logout waits; the logout
     * listener overwrites its title and message, so after a logout attempt it no longer shows the
     * upload text.
     */
    private ProgressDialog progressDialog;
    /**
     * Path of the last cropped image; set before the upload starts and read again in
     * uploadCallback to show the new avatar.
     */
    private String imagePath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_mine_setting, null);
        // Must run before any bound field is touched below; until then those fields are null.
        ButterKnife.bind(this, view);
        setToolbarTitle("个人信息");
        setToolbarMenuAndItemListener(R.menu.toolbar_user_edit, toolbarMenuListener);

        // Every value shown on this screen is read from this one snapshot, so the texts change
        // only when the view is created again.
        final UserModel userModel = UserLoginManager.getInstance().getCurrentUser();
        // The image load is skipped when isDestroyed() reports true, while the text fields below
        // are filled regardless.
        if(!isDestroyed()){
            ImageLoader imageLoader = new ImageLoader(getActivity());
            imageLoader.load(userModel.getAvatar(), avatar);
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("图片上传中,请稍候...");
        // This registration lets onEvent(ActionEvent) see the logout action, and the CameraManager
        // one delivers crop results; onDestroyView undoes both.
        EventBus.getDefault().register(this);
        CameraManager.getInstance().register(cameraResultListener);
        address.setText(AddressFormatter.format(getContext(),userModel.getCityTag()));
        String gender_contant = userModel.getGender();
        // Codes "1" and "2" pick the two gender labels; any other value falls to the default
        // label.
        switch (gender_contant){
            case "1":
                gender.setText("男性");
                break;
            case "2":
                gender.setText("女性");
                break;
             default:gender.setText("保密");
        }
        phoneNumber.setText(userModel.getMobile());
        userName.setText(userModel.getUserName());
        userInfoContent.setText(userModel.getContent());
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CameraManager.getInstance().unregister(cameraResultListener);
        // Any exception from unregistering is swallowed so that ButterKnife.unbind below still
        // runs and nulls the bound fields.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception ex){

        }
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.avatar,R.id.phone_number,R.id.user_name,R.id.gender,R.id.address,R.id.user_info_content,R.id.logout})
    public void onClick(View v) {
         // Only the avatar and logout ids act; taps on the other five bound views reach this
         // switch and are ignored.
         switch (v.getId()){
             case R.id.avatar:
                 // Fragment.requestPermissions delivers the answer to this fragment's
                 // onRequestPermissionsResult with code 6, which continues the avatar flow.
                 requestPermissions(cameraPermissions, REQUEST_CODE_CAMERA);
                 break;
             case R.id.logout:
                 // When no user is logged in the tap does nothing; the confirm dialog's listener
                 // performs the actual logout.
                 if (UserLoginManager.getInstance().isLoggedIn()){
                     DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.quit_confirm),
                             getActivity().getString(R.string.are_yout_sure_your_wanna_loggout))
                             .setDialogListener(logoutListener);
                 }
                 break;
         }
    }


    /**
     * Any item of the toolbar_user_edit menu opens UserEditFragment inside ContainerActivity; the
     * item is not inspected, and returning true marks the click handled.
     */
    ToolbarMenuClickListener toolbarMenuListener = new ToolbarMenuClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            intent.putExtra("key.fragmentClass",UserEditFragment.class);
            startActivity(intent);
            return true;
        }
    };
    DialogClickListener logoutListener = new DialogClickListener() {
        @Override
        public void setCloseClickListener(View view) {
        }

        @Override
        public void setConfirmClickListener(View view, String a) {
            // The dialog stays up until onEvent receives the logout action, dismisses it and
            // finishes the activity.
            progressDialog.setTitle(R.string.logging_out);
            progressDialog.setMessage("请稍候..");
            progressDialog.show();

            UserLoginManager.getInstance().logout();
        }
    };

    /**
     * Distinct codes let onRequestPermissionsResult tell the camera answer (6) from the storage
     * answer (7).
     */
    private static final int REQUEST_CODE_CAMERA = 6;
    private static final int REQUEST_CODE_STORAGE = 7;

    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // the camera is allowed; storage access is still needed before opening it
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale should be shown, an indefinite Snackbar anchored on the
                        // avatar waits for its action tap before asking with code 7; otherwise the
                        // request goes out at once.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(avatar, "需要授权读取存储卡", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("授权", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(getActivity(),
                                                    storagePermissions,
                                                    REQUEST_CODE_STORAGE);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), storagePermissions, REQUEST_CODE_STORAGE);
                        }
                    }else {
                        // Both permissions are held, so the camera opens with cropping on at 180
                        // by 180; since startActivity returns no result, the image comes back
                        // through cameraResultListener.
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("key.cut",true);
                        intent.putExtra("key.cutwidth",180);
                        intent.putExtra("key.cutheight",180);
                        intent.putExtra("keyl.type",1);
                        startActivity(intent);

                    }
                } else {
                    ToastUtils.show(getActivity(), "没有权限");
                }
                break;
            case REQUEST_CODE_STORAGE:
                // The storage request is only issued from the camera case after the camera was
                // granted, so a grant here opens the same cropping camera.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("key.cut",true);
                    intent.putExtra("key.cutwidth",180);
                    intent.putExtra("key.cutheight",180);
                    intent.putExtra("keyl.type",1);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "没有权限");
                }
                break;
        }

    }

    HttpCallback<UpImageModel> uploadCallback = new HttpCallback<UpImageModel>() {
        @Override
        public void onSuccess(Response<UpImageModel> response) {
            // The image is decoded again from imagePath, so the file has to still exist when the
            // upload succeeds. The progress dialog is dismissed here.
            dismissProgressDialog();
            // A non-success body shows the server message and leaves the old avatar in place.
            if (!response.body().isSuccess()) {
                ToastUtils.show(getActivity(), response.body().getMessage());
                return;
            }
            // The reply can arrive after onDestroyView has unbound the view, leaving avatar null.
            if (avatar != null) {
                avatar.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath,0,0));
            }
            UserLoginManager.getInstance().login("user_login_action_succ");
        }

        @Override
        public void onFailure(Throwable e) {
            progressDialog.dismiss();
            ToastUtils.show(getActivity(),e.getMessage());
        }
    };
    /**
     * Shows the dialog, then compresses the bitmap to JPEG, Base64-encodes the bytes and sends
     * them as one string through UploadApi. For example, a 3,000-byte JPEG becomes 4,000 Base64
     * characters plus the line breaks Base64.DEFAULT inserts. A null bitmap, as given when
     * decoding the crop fails, shows a retry toast instead of uploading.
     */
    public void uploadAvatar(Bitmap image_url) {
        progressDialog.show();
        if (image_url != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 90 of 100 keeps the image close to the original while shrinking the payload.
            image_url.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imgbyte = baos.toByteArray();
            String image = Base64.encodeToString(imgbyte, Base64.DEFAULT);
            HttpRequest<UpImageModel> request = new HttpRequest<>();
            // The call is built from UploadApi, then handed with the parser and uploadCallback to
            // HttpRequest, which runs it on execute().
            request.setParser(new ResponseConverter());
            Call<UpImageModel> call = request.create(UploadApi.class).uploadMobileImage(image);
            request.setCall(call);
            request.setCallback(uploadCallback);
            request.execute();
        }else {
            ToastUtils.show(getActivity(), "裁剪失败，请重试");
        }
    }

    private BaseEventManager.UserEventListener<UserEvent, UserModel> userEventListener = new BaseEventManager.UserEventListener<UserEvent, UserModel>() {
        @Override
        public void onEvent(UserEvent event, final UserModel args) {
            switch (event) {
                case HOME_CHANGE_PASSWORD:
                    dismissProgressDialog();
                    getActivity().finish();
                    break;

                case AVATAR:
                    progressDialog.dismiss();
                    break;
                case HOME_LOGIN_OUT:
                    dismissProgressDialog();
                    getActivity().finish();
                    break;
            }
        }
    };
    /**
     * On SUCC the file path is stored in imagePath before decoding so uploadCallback can decode
     * the same file later; ERROR only shows a toast and uploads nothing.
     */
    private BaseEventManager.UserEventListener<CameraResultEvent, String> cameraResultListener = new BaseEventManager.UserEventListener<CameraResultEvent, String>() {
        @Override
        public void onEvent(CameraResultEvent event, String args) {
            switch (event) {
                case SUCC:
                    imagePath = args;
                    uploadAvatar(BitmapUtils.decodeSampledBitmap(imagePath,0,0));
                    break;
                case ERROR:
                    ToastUtils.show(getActivity(), "提取图片失败,请重新选取照片");
                    break;
            }
        }
    };


    /**
     * Only the logout action string is handled; any other action falls through untouched. The
     * dialog shown by the logout confirmation is closed before the activity finishes.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {

        switch (event.getAction()) {
            case "user_login_action_logout":
                dismissProgressDialog();

                getActivity().finish();
                break;
        }
    }


    private void dismissProgressDialog() {
        // Checks for null and visibility first, so it can be called whether or not the dialog is
        // currently up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
