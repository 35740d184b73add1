package cn.velvatra.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A timestamp in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long seconds) {
        // Date takes milliseconds, hence times 1000; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
