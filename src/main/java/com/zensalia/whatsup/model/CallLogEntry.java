package com.zensalia.whatsup.model;

/**
 * One call of the device call log, as RecentsActivity reads it: the caller's name and number as a
 * contact's, with the call's date, duration and type label, such as "OUTGOING".
 */
public class CallLogEntry extends Contact {

    private String date;
    private String duration;
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
