/*
 * Launch screen that shows a guide fragment on first run and a splash fragment afterwards, using
 * the "isNew6" preference as the flag. First run also asks the launcher for a home-screen
 * shortcut. Back skips straight to HomeActivity.
 */
package youmi;

import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.PreferenceUtils;
import cn.velvatra.mentor.splash.GuideFragment;
import cn.velvatra.mentor.splash.SplashFragment;
import cn.velvatra.taonao.R;

import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);



        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();


            // The flag defaults to false, so the first run shows the guide, requests the shortcut
            // and sets the flag; every later launch then gets the splash fragment.
            boolean guideShown = PreferenceUtils.getBoolean(this, "isNew6",false);
            if (guideShown) {
                ft.replace(R.id.frame_layout, new SplashFragment(), SplashFragment.class.getName());
            } else {
                ft.replace(R.id.frame_layout, new GuideFragment(), GuideFragment.class.getName());
                createShortcut();
                PreferenceUtils.putBoolean(this, "isNew6",true);
            }

                ft.commit();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // In full-screen mode the status and navigation bars are hidden with sticky immersive
        // flags, reapplied each time the activity becomes visible.
        if (DeviceUtils.isFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 创建快捷方式
     */
    public void createShortcut() {
        // Broadcasts the launcher's INSTALL_SHORTCUT intent with the app name, the launcher icon
        // and an intent that opens SplashActivity.
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        shortcut.putExtra("duplicate", false); // 不允许重复创建
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(cn.velvatra.pay.R.string.app_name));
        // 快捷方式的图标
        ShortcutIconResource iconRes = ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        Intent intent1 = new Intent(getApplicationContext(),
                SplashActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
        // 发送广播
        sendBroadcast(shortcut);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                // isCanShowGift is set before HomeActivity starts, and finish removes this screen
                // so back from home does not return here.
                PreferenceUtils.putBoolean(this, "isCanShowGift", true);
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
