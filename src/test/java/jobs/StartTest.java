/*
 * Drives the app's start-up in Robolectric against the test server AppServer. launch builds the
 * splash from the package's launcher intent. afterDelay advances the main looper until the splash
 * starts its next screen, and home builds the home screen and waits for the server's feed. A
 * second launch in one test counts as a later run, so the tests that expect the update check call
 * launch twice. The update test moves the server to a newer release and puts 1.6.0 back in a
 * finally block; the others check the home tabs, the feed and how push-notification clicks are
 * routed.
 */
package jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.velvatra.mentor.pay.WalletFragment;
import cn.velvatra.mentor.ui.user.LoginPureFragment;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.upgrade.UpdateActivity;
import server.AppServer;
import youmi.ContainerActivity;
import youmi.HomeActivity;
import youmi.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: the launcher opens the splash, which leads (through the guide on a first run, or
 * the update check later) to the home screen and its four tabs.
 */
public class StartTest extends JobTest {

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the package manager starts the splash with the same action and
        // category a tap on the app icon would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(() -> true);
        return splash;
    }

    /** The screen the splash opens once the update check has answered and its delay is over. */
    private static Intent afterDelay(Activity splash) {
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 500 ms, so the splash's delay runs out
            // without the test needing to know its length.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    private static HomeActivity home() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The expert's name appears only once the server's feed has reached the screen.
        waitFor(() -> texts(activity).contains("林知远"));
        awaitReplies();
        return activity;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensHome() {
        Activity splash = launch();
        View goHome = splash.findViewById(R.id.gohome);
        // On a first run the guide opens on its first page, where the go-home button is hidden;
        // page 3 is the last page, which shows it.
        assertFalse(goHome.isShown());
        ((ViewPager) splash.findViewById(R.id.view_pager)).setCurrentItem(3);
        assertTrue(goHome.isShown());
        goHome.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesHomeWhenThereIsNoUpdate() {
        // The first launch is the first run with the guide; the second is the later run under
        // test.
        launch();
        Activity splash = launch();
        assertEquals(HomeActivity.class.getName(), afterDelay(splash).getComponent().getClassName());
    }

    @Test
    public void laterRunOffersANewerVersionAndCancelGoesHome() {
        launch();
        // The server offers 1.7.0 against the installed 1.6.0; the third argument carries the
        // change notes checked on the update screen.
        AppServer.release("1.7.0", false, "修复问题|新增功能");
        try {
            // a splash left before the check answers opens nothing
            ActivityController<SplashActivity> left;
            // Holding the AppServer class lock keeps the server from answering while this splash
            // is built and torn down, so its update check can only return after it is destroyed.
            synchronized (AppServer.class) {
                left = Robolectric.buildActivity(SplashActivity.class).setup();
                left.pause().stop().destroy();
            }
            awaitReplies();
            // Once the held reply arrives, the destroyed splash must not start the update screen.
            assertNull(shadowOf(left.get()).peekNextStartedActivityForResult());

            Activity splash = launch();
            waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
            Intent update = shadowOf(splash).getNextStartedActivityForResult().intent;
            // The update start is also recorded among plain starts; taking it here leaves only the
            // home start for afterDelay to find.
            shadowOf(splash).getNextStartedActivity();
            ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class, update).setup();
            String shown = texts(controller.get());
            assertTrue(shown, shown.contains("待升级版本号：1.7.0") && shown.contains("当前版本号：1.6.0") && shown.contains("新增功能"));
            controller.get().findViewById(R.id.cancel).performClick();
            assertTrue(controller.get().isFinishing());
            // Hands the splash the result the update screen returns, after which it goes on to
            // home once its delay is over.
            shadowOf(splash).receiveResult(update, Activity.RESULT_OK, null);
            assertEquals(HomeActivity.class.getName(), afterDelay(splash).getComponent().getClassName());
        } finally {
            AppServer.release("1.6.0", false, "");
        }
    }

    /** The colour of a tab's icon as it shows now. */
    private static int colour(TabLayout tabs, int i) {
        // getCurrent picks the drawable for the tab's present state, so the sampled colour changes
        // when the tab is selected.
        Drawable icon = ((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_image)).getDrawable().getCurrent();
        // The pixel at (1,1) is read as the icon's colour, which needs the current drawable to be
        // a bitmap.
        return ((BitmapDrawable) icon).getBitmap().getPixel(1, 1);
    }

    @Test
    public void homeShowsFourTabsAndTabTwoAsksALoggedOutUserToLogIn() {
        HomeActivity home = home();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            icons.add(colour(tabs, i));
        }
        assertEquals(4, icons.size());
        int unselected = colour(tabs, 1);
        tabs.getTabAt(1).select();
        // Selecting tab 1 switches its icon to the selected state, and the pager follows to page
        // 1.
        assertNotEquals(unselected, colour(tabs, 1));
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(2).select();
        // For a logged-out user, tab 2 starts the login screen in a container instead of showing
        // its page, leaving pager and tab selection on tab 1.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginPureFragment.class, login.getSerializableExtra("key.fragmentClass"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(2).getCustomView().isSelected());
    }

    /**
     * The h1600dp qualifier gives a tall screen, so the header, live cards and list rows checked
     * below can all be laid out.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void homeFeedShowsTheServersBannersTagsAndExperts() {
        HomeActivity home = home();
        String shown = texts(home);
        assertTrue(shown, shown.contains("求职面试") && shown.contains("林知远") && shown.contains("简历诊断与面试模拟"));
        int[] search = new int[2], feed = new int[2];
        home.findViewById(R.id.search_title).getLocationOnScreen(search);
        home.findViewById(R.id.listView).getLocationOnScreen(feed);
        assertTrue(search[1] < feed[1]);
        // the live cards with their flags
        ViewPager lives = (ViewPager) home.findViewById(R.id.living_pager);
        // The server's feed has two live cards, each a pager child with a status flag image.
        assertEquals(2, lives.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) lives.getChildAt(i).findViewById(R.id.status_flag)).getDrawable());
        }
        // the user pulls the feed down: it reloads with the same rows
        ListView list = (ListView) home.findViewById(R.id.listView);
        int rows = list.getAdapter().getCount();
        SwipeRefreshLayout pull = pullToRefresh(home, R.id.swipe_refresh);
        // The count must match after the refresh because the server's data has not changed.
        waitFor(() -> !pull.isRefreshing());
        awaitReplies();
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void pushNotificationOpensTheScreenOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast imitates a click on a push notification; the type_id in its custom content
        // picks the screen, here 5 for the wallet inside the container activity.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"custom_content\":{},\"type_id\":\"5\",\"type_value\":\"\"}"));
        waitFor(() -> true);
        Intent wallet = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(WalletFragment.class, wallet.getSerializableExtra("key.fragmentClass"));
        // Type 42 does not open a container screen; the intent it starts carries a web address as
        // data.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"custom_content\":{},\"type_id\":\"42\",\"type_value\":\"\"}"));
        waitFor(() -> true);
        assertEquals("http://app.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
