/*
 * Describes one calendar slot with date and week strings, a status flag and a tag name.
 * CalendarCard uses week for the column labels and status to enable a cell. Its default renderer
 * shows tagName as the cell text.
 */
package youmi.views.calendar;

import java.io.Serializable;

public class MeetTimeModel implements Serializable {

    public MeetTimeModel() {
    }

    public MeetTimeModel(String date, String week, boolean status, String tagName) {
        this.date = date;
        this.week = week;
        this.status = status;
        this.tagName = tagName;
    }

    private String date;
    private String week;
    private boolean status;
    private String tagName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
