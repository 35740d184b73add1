package cn.velvatra.mentor.splash;

import api.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.PageFragment;

import app.api.MentorApi;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.NetworkMonitor;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import cn.velvatra.taonao.modules.upgrade.UpdateActivity;
import cn.velvatra.taonao.modules.upgrade.model.UpdateInfo;

import network.CompanyParams;

import retrofit2.Call;
import retrofit2.Response;

import youmi.HomeActivity;

/**
 * First screen: with network it asks the server for an update before going home, without network
 * it goes home after the delay.
 */
public class SplashFragment extends PageFragment {
    @Bind(R.id.splash_image)
    ImageView splashImage;

    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_layout, null);
        ButterKnife.bind(this, view);
        splashImage.setImageResource(R.drawable.guide_splash);
        if (NetworkMonitor.getInstance().isNetworkConnected(getActivity())) {
            checkUpdate();
        } else {
            goHome();
        }
        return view;
    }

    public void goHome() {
        // Waits 2000 ms so the splash image stays visible. The fragment may be detached by then,
        // so getActivity() is checked before starting HomeActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                if (getActivity() != null) {
                    intent = new Intent(getActivity(), HomeActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void checkUpdate() {
        HttpRequest<ApiResponse<UpdateInfo>> request = new HttpRequest<>();
        request.setParser(new CompanyParams());
        MentorApi api = request.create(MentorApi.class);
        // getChannelName reads metaData without a null check, so a missing meta-data block would
        // throw here.
        Call<ApiResponse<UpdateInfo>> call = api.checkUpdate(SplashFragment.getChannelName(getActivity()), SplashFragment.getVersionName(getActivity()));
        request.setCall(call);
        request.setCallback(updateCallback);
        request.execute();
    }

    ResponseCallback<ApiResponse<UpdateInfo>> updateCallback = new ResponseCallback<ApiResponse<UpdateInfo>>() {
        @Override
        public void onResponse(Response<ApiResponse<UpdateInfo>> res) {
            // Every path that does not open UpdateActivity falls through to goHome, so the splash
            // never stalls on a failed check. A splash already left opens nothing.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                goHome();
            } else if (res.isSuccessful()) {
                UpdateInfo info = res.body().getData();
                // The update info is stored on the application before UpdateActivity starts, so
                // other screens can read it too.
                if (info.hasNew) {
                    YoumiApplication.getInstance().setUpdateInfo(info);
                    // Request code 1 is matched in onActivityResult; going home happens whatever
                    // result UpdateActivity returns.
                    startActivityForResult(UpdateActivity.newIntent(getActivity(),info), 1);
                } else {
                    goHome();
                }
            } else {
                goHome();
            }
        }

        @Override
        public void onFailure(Throwable ex) {
            goHome();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1, the update screen, leads on to home.
            case 1:
                goHome();
                break;
        }
    }

    //获取当前版本号
    public static String getVersionName(Context context) {
        // Returns "" if the package lookup fails.
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getChannelName(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Channel comes from the UMENG_CHANNEL manifest meta-data; appInfo is null if the lookup
        // failed, which would throw here.
        String msg = appInfo.metaData.getString("UMENG_CHANNEL");
        return msg;
    }
}
