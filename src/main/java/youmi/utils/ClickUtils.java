package youmi.utils;

import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static final String SERVICE_URL = "http://app.example/service/get1Api/?id=";

    private static final Pattern ID_PATTERN = Pattern.compile("[?&]id=([^&]+)");

    /**
     * Starts one interval back, so the first click passes even right after boot.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * True when the click is allowed, false for a repeat within MIN_CLICK_INTERVAL ms.
     */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        // Shared by all buttons: any click within 500 ms of the last accepted one is refused.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * The service detail API url for a service link: its id= parameter, or its last path
     * segment (a bare id stays as it is).
     */
    public static String toUrl(String link) {
        Matcher m = ID_PATTERN.matcher(link);
        // ".../123.html" gives 123, "...?id=45&x=1" gives 45, and "789" stays 789.
        String id = m.find() ? m.group(1) : link.substring(link.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
        return SERVICE_URL + id;
    }
}
