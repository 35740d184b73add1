package cn.velvatra.im.reminder;

public class ReminderUtils {

    /**
     * The badge text: the count, or "99+" above 99.
     */
    public static String formatCount(int count) {
        // Example: 100 gives "99+", 99 gives "99"; negatives print as they are.
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
