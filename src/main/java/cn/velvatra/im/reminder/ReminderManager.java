/*
 * Process-wide registry of badge listeners. Views register with addListener, and updateCount
 * pushes a count to each one synchronously on the caller's thread, in registration order.
 */
package cn.velvatra.im.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners that show reminder badges.
 */
public class ReminderManager {

    private static ReminderManager instance;

    private final List<ReminderListener> listeners = new ArrayList<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void addListener(ReminderListener listener) {
        // There is no duplicate check: a listener added twice is called twice per update, and
        // removeListener drops one occurrence.
        listeners.add(listener);
    }

    public void removeListener(ReminderListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the count. */
    public void updateCount(int count) {
        // The list is iterated directly, so a listener must not add or remove listeners from
        // inside onReminderChanged.
        for (ReminderListener listener : listeners) {
            listener.onReminderChanged(new ReminderItem(count));
        }
    }

    public interface ReminderListener {
        void onReminderChanged(ReminderItem item);
    }
}
