package jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.velvatra.taonao.R;
import youmi.HomeActivity;
import youmi.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends JobTest {

    @Test
    public void firstRunShowsGuideThenHome() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.velvatra.taonao");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(() -> true);
        ((ViewPager) splash.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitFor(() -> true);
        View goHome = splash.findViewById(R.id.gohome);
        System.out.println("GOHOME visible " + (goHome.getVisibility() == View.VISIBLE));
        goHome.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        try { Thread.sleep(3000); } catch (InterruptedException e) {}
        waitFor(() -> true);
        System.out.println("SCREEN:\n" + texts(home));
    }
}
