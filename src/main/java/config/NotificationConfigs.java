package config;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM status-bar notification settings the app runs with; nothing in the app turns
 * notifications off.
 */
public class NotificationConfigs {

    /**
     * Null until setStatusConfig is called.
     */
    private static StatusBarNotificationConfig statusConfig;

    public static StatusBarNotificationConfig getStatusConfig() {
        return statusConfig;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        statusConfig = config;
    }

    public static boolean isNotificationEnabled() {
        // Always true, whatever the stored config holds.
        return true;
    }
}
