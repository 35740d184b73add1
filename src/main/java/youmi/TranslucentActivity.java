/*
 * Reuses SplashActivity but shows AboutMeTemplateFragment instead. super.onCreate still runs the
 * guide or splash choice, including the first-run flag and shortcut request; this later replace
 * into frame_layout leaves the about fragment in the container. Back only finishes, and other keys
 * go through SplashActivity, so menu stays swallowed.
 */
package youmi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.AboutMeTemplateFragment;

public class TranslucentActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_layout, new AboutMeTemplateFragment());
        ft.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
