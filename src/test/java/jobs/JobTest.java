package jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.ui.YMLoginActivity;
import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * A job runs as the app runs it: the server replacement answers, the main looper runs the replies
 * that OkHttp posts back, and the test reads what the screen shows.
 */
@RunWith(AppTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    /**
     * The app's objects outlive a test in the sandbox: the next test starts logged out, with a new
     * default bus, so no activity of this test hears its events.
     */
    @After
    public void resetApp() throws Exception {
        if (UserLoginManager.getInstance().isLoggedIn()) {
            UserLoginManager.getInstance().logout();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Logs in as the app does after the login screen: YMLoginActivity with the user name and the
     * encrypted password. The account is made on the server first if it has none.
     */
    protected static void login(String mobile, String password) {
        String encrypted = UserLoginManager.encryptPassword(password);
        AppServer.account(mobile, encrypted);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YMLoginActivity.class)
                .putExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, 1)
                .putExtra(YMLoginActivity.EXTRA_USERNAME, mobile)
                .putExtra(YMLoginActivity.EXTRA_PASSWORD, encrypted);
        Robolectric.buildActivity(YMLoginActivity.class, intent).setup();
        waitFor(() -> UserLoginManager.getInstance().isLoggedIn());
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible views, in layout order. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
