/*
 * Plain holder of one template row: id, name and text. The id stays 0 until set, and
 * TemplateDatabase matches on it to update or delete.
 */
package com.zensalia.whatsup.model;

/**
 * A message template stored in TemplateDatabase under its id.
 */
public class Template {

    private int id;
    private String name;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
