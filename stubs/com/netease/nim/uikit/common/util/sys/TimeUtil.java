// Stand-in for the NetEase IM UIKit's TimeUtil: a message time as shown in lists.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today: "HH:mm"; yesterday: "昨天"; this year: "M月d日"; earlier: "yyyy年M月d日". Unless
     * abbreviate, the date forms are followed by " HH:mm".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(milliseconds));
        String day;
        if (sameDay(time, now)) {
            return clock;
        } else if (sameDay(time, yesterday)) {
            day = "昨天";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(milliseconds));
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(milliseconds));
        }
        return abbreviate ? day : day + " " + clock;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
