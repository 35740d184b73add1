/*
 * Carries two option lists for a meeting: time entries and person-count entries. Each entry pairs
 * a value string with a text string, read from their own keys. Every list and entry has setters,
 * so code can fill or replace them after parsing. The getters return the stored lists themselves,
 * not copies, so changes made through them alter this model.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

import java.util.ArrayList;

public class MeetPeopleModel {

    @JsonField(value = "times")
    private ArrayList<Times> times;

    @JsonField(value = "personcount")
    private ArrayList<Personcount> personcount;

    public ArrayList<Times> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<Times> times) {
        this.times = times;
    }

    public ArrayList<Personcount> getPersoncount() {
        return personcount;
    }

    public void setPersoncount(ArrayList<Personcount> personcount) {
        this.personcount = personcount;
    }

    /**
     * One time option: meettime holds the value and text holds the accompanying string.
     */
    public static class Times {

        @JsonField(value = "meettime")
        private String meettime;

        @JsonField(value = "text")
        private String text;

        public String getMeettime() {
            return meettime;
        }

        public void setMeettime(String meettime) {
            this.meettime = meettime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Same shape as Times, but the value is pcount, which is kept as a String rather than a
     * number.
     */
    public static class Personcount {
        @JsonField(value = "pcount")
        private String pcount;
        @JsonField(value = "text")
        private String text;

        public String getPcount() {
            return pcount;
        }

        public void setPcount(String pcount) {
            this.pcount = pcount;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
