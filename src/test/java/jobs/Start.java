package jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.velvatra.taonao.R;
import youmi.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity with the server replacement
 * running, follows the splash on as the app does (through the guide on a first run) and prints what
 * each screen shows once its replies have arrived; the home screen is also drawn to target/home.png.
 * Run with `mvn -B test -Dtest=Start`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobTest {

    /**
     * Needs the NATIVE graphics mode set on the class, or the drawn home.png would hold no real
     * pixels.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the splash gets what the system launcher would
        // give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> true);
        System.out.println("== " + splash.getLocalClassName() + "\n" + texts(splash));
        View goHome = splash.findViewById(R.id.gohome);
        // The go-home button exists only on a first run, when the guide shows; it becomes visible
        // on page 3, so the pager is moved there before the click.
        if (goHome != null) {
            ((ViewPager) splash.findViewById(R.id.view_pager)).setCurrentItem(3);
            goHome.performClick();
        }
        // On a later run the splash starts the next screen only after its delay, so the clock is
        // moved on 500 ms per check.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Twenty rounds of running the main looper and sleeping 200 ms, about 4 s in all, give the
        // home screen's replies time to arrive before anything is printed.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(200);
        }
        System.out.println("== " + home.getLocalClassName() + "\n" + texts(home));
        View screen = home.getWindow().getDecorView();
        // The decor view must already be laid out: Bitmap.createBitmap throws on a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails when target does not exist yet.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
