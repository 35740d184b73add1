package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Call;

import app.api.MentorApi;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.login.ui.YMLoginActivity;
import cn.velvatra.taonao.R;
import server.AppServer;
import youmi.utils.ClickUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * A job runs as the app runs it: the server replacement answers, the main looper runs the replies
 * that OkHttp posts back, and the test reads what the screen shows.
 */
@RunWith(AppTestRunner.class)
public abstract class JobTest {

    /**
     * Controllers of the screens start() built, in opening order. resetApp closes them newest
     * first and then empties the list.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Started once per test class; startFresh only resets its data between tests.
        AppServer.start();
    }

    /**
     * Each test starts from the server's catalogue alone.
     * View animations run as on a device, only while drawn (see waitFor): DialogPlus dismisses again
     * from the app's dismiss listener, and Robolectric's simulated animations would run that on the
     * removed view for ever.
     */
    @Before
    public void startFresh() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        AppServer.reset();
    }

    /**
     * The app's objects outlive a test in the sandbox, while the clock starts again: the screens the
     * test started close, the next test starts logged out, with a new default bus and new singletons
     * (no screen of this test hears its events or leaves its choices), and with taps allowed again
     * (ButterKnife and ClickUtils keep their last tap in statics).
     */
    @After
    public void resetApp() throws Exception {
        awaitReplies();
        // Newest first, as the back stack would close them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A screen that throws while closing is skipped, so the ones opened before it
                // still close.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
        if (UserLoginManager.getInstance().isLoggedIn()) {
            UserLoginManager.getInstance().logout();
        }
        // With no default instance, EventBus.getDefault() builds a new bus, so subscribers this
        // test's screens registered get no more events.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(SingletonFactory.class, "instances", new HashMap<>());
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Far in the past, so the next test's first tap counts as more than 500 ms after the last
        // one. Half of Long.MIN_VALUE keeps a current time minus it within long range;
        // Long.MIN_VALUE itself would overflow.
        setStatic(ClickUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        AppTestRunner.now = null;
    }

    /** Runs the main looper until no request is in flight and the replies are handled. */
    protected static void awaitReplies() {
        OkHttpClient client;
        try {
            // The client comes from HttpRequest's static field. It is null until the app made a
            // request, and then there is nothing to wait for.
            Field field = HttpRequest.class.getDeclaredField("client");
            field.setAccessible(true);
            client = (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Handling a reply can send the next request, so the count is checked again after the
        // looper ran. The loop repeats until no call is left.
        do {
            waitFor(() -> client == null || client.dispatcher().runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (client != null && client.dispatcher().runningCallsCount() > 0);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Logs in as the app does after the login screen: YMLoginActivity with the user name and the
     * encrypted password. The account is made on the server first if it has none.
     */
    protected static void login(String mobile, String password) {
        // The server and the intent both get the encrypted form, so the server compares what the
        // login screen sends.
        String encrypted = UserLoginManager.encryptPassword(password);
        AppServer.account(mobile, encrypted);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YMLoginActivity.class)
                .putExtra(YMLoginActivity.EXTRA_LOGIN_TYPE, 1)
                .putExtra(YMLoginActivity.EXTRA_USERNAME, mobile)
                .putExtra(YMLoginActivity.EXTRA_PASSWORD, encrypted);
        ActivityController<YMLoginActivity> screen = Robolectric.buildActivity(YMLoginActivity.class, intent).setup();
        // The login screen finishes itself after success. It is closed here and is not kept among
        // the opened screens.
        waitFor(() -> UserLoginManager.getInstance().isLoggedIn() && screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from the server. Robolectric
     * draws no window, so each round ends the animations of the views on screen, as drawing them
     * would; those of removed views stay, as on a device.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Real time, not looper time, because replies come from OkHttp's threads. After 30 s the
        // test fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The first idle delivers posted replies, which may start animations.
            shadowOf(getMainLooper()).idle();
            // Copied, because ending an animation can run a dismiss listener that removes a window
            // while the list is walked.
            for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                endAnimations(window);
            }
            // Runs what the ended animations posted, such as a dialog removing its view, before
            // the condition is read.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives OkHttp's threads time before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void endAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            if (!animation.isInitialized()) {
                View parent = (View) view.getParent();
                animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The first call fixes the start time at now, and the second, one duration hint later,
            // reaches the end. For example, a 300 ms animation is asked at now and at now + 300.
            animation.getTransformation(now, new Transformation());
            animation.getTransformation(now + animation.computeDurationHint(), new Transformation());
        }
        // Children are walked even when this view had no animation.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Logs in (password 123456) and gives the account's uid. */
    protected static String user(String mobile) {
        login(mobile, "123456");
        return AppServer.uidOf(mobile);
    }

    /** Builds the screen the Intent names and shows it, as the system does when the app starts it. */
    protected static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Added before setup, so a screen that fails while starting is still torn down after
            // the test.
            opened.add(controller);
            controller.setup();
            // 100 ms of looper time runs what the screen posted with a short delay while starting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app opened, once it has (time passes meanwhile). */
    protected static Intent next() {
        waitFor(() -> {
            // Each round also moves the looper clock 20 ms, so a screen started after a delay gets
            // started. Peek leaves the intent for the line below to take.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app opened, checked to be this activity or to host this fragment. */
    protected static Intent next(Class<?> screen) {
        Intent intent = next();
        // A container screen also matches when its fragment extra names the class.
        assertTrue(intent.toString(), screen.getName().equals(intent.getComponent().getClassName())
                || screen.equals(intent.getSerializableExtra("key.fragmentClass")));
        return intent;
    }

    /** Forgets the screens the app opened so far. */
    protected static void drain() {
        // Each call takes one started intent; the loop ends when none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // older screens
        }
    }

    /**
     * A user's tap: some time passes first (the app drops taps closer than 500 ms), and what the app
     * opened before is no longer new. The tap lands on the view that takes it: this one, or the group
     * or list row around it. The looper then runs what the tap posts (ButterKnife takes the next tap
     * only after that).
     */
    protected static void tap(View view) {
        // One second is more than the 500 ms the app needs between taps.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // So that next() returns only what this tap opens.
        drain();
        // The view needs a clickable ancestor or a list row above it; there is no other stop to
        // the climb.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int p = list.getPositionForView(view);
            // Fails when the list has no item click listener to take the tap.
            assertTrue(list.performItemClick(view, p, list.getItemIdAtPosition(p)));
        } else {
            view.performClick();
        }
        // One round of waitFor: what the tap posted runs and animations end.
        waitFor(() -> true);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the positive button of the message dialog on screen. */
    protected static void positive() {
        // The dialog may show only after a reply or a posted call, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
    }

    /** The user pulls the list down: the spinner shows and the layout's listener runs. */
    protected static SwipeRefreshLayout pullToRefresh(Activity screen, int id) {
        try {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(id);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // setRefreshing does not call the listener, so the listener is read by reflection and
            // called as a finger pull would.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            return layout;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The container screen that hosts this fragment. */
    protected static Intent screen(Class<? extends Activity> host, Class<?> fragment) {
        // The cast selects the Serializable overload of putExtra; next(Class) reads the class back
        // from key.fragmentClass.
        return new Intent(RuntimeEnvironment.getApplication(), host).putExtra("key.fragmentClass", (Serializable) fragment);
    }

    /** The app's API, to set up what a job starts from as another user would. */
    protected static MentorApi api() {
        return new HttpRequest<>().create(MentorApi.class);
    }

    /**
     * Runs the request on the test thread. body() is null when the HTTP status is not a success.
     */
    protected static <T> T call(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views, in layout order. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the visible views in this one, in layout order. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden group leaves out its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Each kept text ends with a newline, so a test can match a title
        // with the line after it as "title\ncontent\n".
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
