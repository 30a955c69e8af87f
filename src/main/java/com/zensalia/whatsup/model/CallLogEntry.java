package com.zensalia.whatsup.model;

import java.util.Date;

/**
 * One call of the device call log, as RecentsActivity reads it: the caller's name and number as a
 * contact's, with the call's date as text and as a Date, its duration and its type label, such as
 * "OUTGOING".
 */
public class CallLogEntry extends Contact {

    private String date;
    private Date dayTime;
    private String duration;
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Date getDayTime() {
        return dayTime;
    }

    public void setDayTime(Date dayTime) {
        this.dayTime = dayTime;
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
