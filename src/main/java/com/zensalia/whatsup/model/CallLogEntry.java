package com.zensalia.whatsup.model;

/**
 * One call of the device call log, as RecentsActivity reads it; type is its label, such as
 * "OUTGOING".
 */
public class CallLogEntry {

    private String name;
    private String number;
    private String date;
    private String duration;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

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
