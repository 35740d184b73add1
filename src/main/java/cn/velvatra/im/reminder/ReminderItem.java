package cn.velvatra.im.reminder;

/**
 * A reminder count shown as a badge.
 */
public class ReminderItem {

    private int count;

    /**
     * count is kept as given; ReminderUtils caps the badge text at 99+.
     */
    public ReminderItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
