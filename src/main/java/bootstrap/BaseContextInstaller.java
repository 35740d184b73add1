package bootstrap;

import android.app.Application;

/**
 * Hook run from the application's attachBaseContext; the app installs nothing extra there.
 */
public class BaseContextInstaller {

    /**
     * Does nothing; the application passed in is left as it is.
     */
    public static void install(Application application) {
    }
}
