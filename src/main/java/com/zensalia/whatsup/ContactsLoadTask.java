/*
 * Reads the device contacts into Contact name and number pairs off the main thread and hands the
 * list to the creating Activity. onPreExecute opens the Contacts cursor, doInBackground passes to
 * buildContactList, which walks that cursor, queries phone rows and drops repeated numbers, and
 * onPostExecute forwards the result through notifyListener to ContactsLoadListener. The context
 * given to the constructor must implement ContactsLoadListener, or the cast there throws
 * ClassCastException.
 */
package com.zensalia.whatsup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;

/**
 * Asynchronously loads contacts from device db
 *
 */
public class ContactsLoadTask extends AsyncTask
{

    private ContentResolver resolver;
    private Cursor contactsCursor;
    /**
     * Static, so it is shared by every instance of the task; it only holds the contact being
     * filled inside the loop.
     */
    private static Contact currentContact;
    private ContactsLoadListener listener;
    private Context context;

    public ContactsLoadTask(Context context, ContentResolver resolver)
    {
        this.resolver = resolver;
        this.listener = (ContactsLoadListener)context;
        this.context = context;
    }

    protected ArrayList<Contact> buildContactList(Void... params)
    {
        ArrayList<Contact> allContacts = null;
        // With an empty cursor allContacts stays null, and the method returns an empty list rather
        // than null.
        if (contactsCursor.getCount() > 0)
        {
            allContacts = new ArrayList<Contact>();
            while (contactsCursor.moveToNext())
            {
                // HAS_PHONE_NUMBER is read as text and parsed; a contact whose value is 0 gets no
                // phone query.
                if (Integer
                        .parseInt(contactsCursor.getString(contactsCursor
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
                {
                    // The phone query has no selection, so it returns every phone row on the
                    // device, and each contact with a number adds all of them again; the number
                    // check below leaves one entry per number.
                    Cursor pCur = resolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            null,
                            null, null);
                    while (pCur != null && pCur.moveToNext())
                    {
                        currentContact = new Contact();
                        currentContact.setName(pCur.getString(pCur
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        currentContact.setNumber(pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        allContacts.add(currentContact);
                    }
                    pCur.close();
                }
            }

        }
        contactsCursor.close();
        // Keep only the first contact for each phone number
        ArrayList<Contact> uniqueList = new ArrayList<>();
        boolean shouldBeAdded = true;
        if (allContacts != null)
        {
            // Each contact is compared with every kept one, so numbers A, B, A give [A, B], and
            // the first name seen for A is the one kept.
            for(Contact contact: allContacts)
            {
                shouldBeAdded = true;
                for (Contact uniqueContact: uniqueList)
                {
                    if (contact.getNumber().equals(uniqueContact.getNumber()))
                    {
                        shouldBeAdded = false;
                    }
                }
                if(shouldBeAdded){
                    uniqueList.add(contact);
                }
            }
        }

        return uniqueList;
    }

    protected void notifyListener(ArrayList<Contact> allContacts)
    {
        // Runs AsyncTask's own onPostExecute before the listener gets the list.
        super.onPostExecute(allContacts);
        listener.onContactsLoaded(allContacts);
    }

    public interface ContactsLoadListener
    {
        void onContactsLoaded(ArrayList<Contact> allContacts);
    }

    @Override
    protected Object doInBackground(Object[] objects)
    {
        return buildContactList((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        notifyListener((ArrayList<Contact>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the thread that called execute, so this query runs there, sorted by
        // display name. The cursor is read, then closed, in doInBackground.
        contactsCursor = resolver
                       .query(ContactsContract.Contacts.CONTENT_URI,
                               null,
                               null,
                               null,
                               ContactsContract.Contacts.DISPLAY_NAME + " ASC");
    }
}
