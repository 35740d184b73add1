/*
 * Holds the list of MeetTimeModel entries that CalendarCard reads. The getter returns the stored
 * list itself, not a copy.
 */
package youmi.views.calendar;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarModel implements Serializable{

    private ArrayList<MeetTimeModel> meetTimeModels;

    public ArrayList<MeetTimeModel> getMeetTimes() {
        return meetTimeModels;
    }

    public void setMeetTimes(ArrayList<MeetTimeModel> value) {
        meetTimeModels = value;
    }
}
