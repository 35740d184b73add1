/*
 * An Application subclass that stores itself in a static field as soon as its base context is
 * attached. All three getters return that same object from anywhere, and they return null before
 * attachBaseContext has run.
 */
package cn.velvatra.framework;

import android.app.Application;
import android.content.Context;

/**
 * The application, reachable from anywhere once it is attached.
 */
public class AppContextHolder extends Application {

    private static AppContextHolder application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored after super, so the context is already attached when others read it.
        application = this;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
