package youmi.views.calendar;

/**
 * What a CalendarCard cell holds: its position in the grid and its meet time.
 */
public class CellItem {
    /**
     * The grid position is fixed at construction; meetTime is null until set.
     */
    private final int index;
    private MeetTimeModel meetTime;

    public CellItem(int index) {
        this.index = index;
    }

    public MeetTimeModel getMeetTime() {
        return meetTime;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public CellItem setMeetTime(MeetTimeModel meetTime) {
        this.meetTime = meetTime;
        return this;
    }
}
