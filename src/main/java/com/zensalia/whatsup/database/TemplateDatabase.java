/*
 * Keeps two SQLite tables, templates and contacts, behind the open helper: onCreate builds both
 * the first time the file is opened, reads query a table ordered by its autoincrement id and turn
 * each cursor row into a model object, and writes turn model fields into ContentValues. Templates
 * are read with their id so updateTemplate and deleteTemplate can target the row later; contacts
 * are read without it.
 */
package com.zensalia.whatsup.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensalia.whatsup.model.Contact;
import com.zensalia.whatsup.model.Template;

import java.util.ArrayList;

/**
 * Holds the message templates and the contacts imported from the device. Both lists come back in
 * the order they were stored.
 */
public class TemplateDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "whatsup.db";
    /**
     * onUpgrade is empty, so raising this number alone leaves tables already on a device as they
     * are.
     */
    private static final int DATABASE_VERSION = 1;

    public TemplateDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE templates (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, text TEXT)");
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Contact> getContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Column indexes 0 and 1 below follow this projection's order, not the table's.
        Cursor cursor = getReadableDatabase().query("contacts", new String[]{"name", "number"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            Contact contact = new Contact();
            contact.setName(cursor.getString(0));
            contact.setNumber(cursor.getString(1));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    /**
     * Each contact is a separate insert, and nothing here compares it with rows already stored, so
     * passing the same list twice stores it twice.
     */
    public void addContacts(ArrayList<Contact> contacts) {
        SQLiteDatabase db = getWritableDatabase();
        for (Contact contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("name", contact.getName());
            values.put("number", contact.getNumber());
            db.insert("contacts", null, values);
        }
    }

    public ArrayList<Template> getTemplates() {
        ArrayList<Template> templates = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("templates", new String[]{"id", "name", "text"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            Template template = new Template();
            template.setId(cursor.getInt(0));
            template.setName(cursor.getString(1));
            template.setText(cursor.getString(2));
            templates.add(template);
        }
        cursor.close();
        return templates;
    }

    public void addTemplate(Template template) {
        getWritableDatabase().insert("templates", null, templateValues(template));
    }

    public void updateTemplate(Template template) {
        // Matches by id alone; with AUTOINCREMENT ids start at 1, so a Template whose id was never
        // set (0) updates no row.
        getWritableDatabase().update("templates", templateValues(template), "id = ?",
                new String[]{String.valueOf(template.getId())});
    }

    public void deleteTemplate(int id) {
        getWritableDatabase().delete("templates", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * No id is put, so an insert gets a new id and an update leaves the row's id as it was.
     */
    private ContentValues templateValues(Template template) {
        ContentValues values = new ContentValues();
        values.put("name", template.getName());
        values.put("text", template.getText());
        return values;
    }
}
