package com.zensalia.whatsup.model;

/**
 * A contact with a phone number, as imported from the device and stored in TemplateDatabase.
 */
public class Contact {

    private String name;
    private String number;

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
}
