package com.zensalia.whatsup;

import static com.zensalia.whatsup.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends AppCompatActivity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    /** The texts of a row's views, joined by "|". */
    private static String row(AppCompatActivity activity, int list, int position, int... views) {
        RecyclerView rows = activity.findViewById(list);
        StringBuilder text = new StringBuilder();
        for (int view : views) {
            text.append(((TextView) rows.getChildAt(position).findViewById(view)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void contactsScreenListsStoredContactsInOrder() {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"Zoe", "Adam"}) {
            Contact contact = new Contact();
            contact.setName(name);
            contact.setNumber(name.length() + "00");
            contacts.add(contact);
        }
        new TemplateDatabase(RuntimeEnvironment.getApplication()).addContacts(contacts);
        ContactsActivity activity = start(ContactsActivity.class);
        assertEquals("Zoe|300|", row(activity, R.id.recycler_view_contacts, 0, R.id.txt_name, R.id.txt_number));
        assertEquals("Adam|400|", row(activity, R.id.recycler_view_contacts, 1, R.id.txt_name, R.id.txt_number));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.search));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void recentsScreenLabelsEachCallType() {
        String[] types = {"OUTGOING", "INCOMING", "MISSED", "REJECTED"};
        HostProvider.register(CallLog.AUTHORITY).put(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION},
                new Object[]{"100", String.valueOf(CallLog.Calls.OUTGOING_TYPE), "1000", "Ann", "10"},
                new Object[]{"101", String.valueOf(CallLog.Calls.INCOMING_TYPE), "1000", "Bob", "11"},
                new Object[]{"102", String.valueOf(CallLog.Calls.MISSED_TYPE), "1000", "Cat", "12"},
                new Object[]{"103", String.valueOf(CallLog.Calls.REJECTED_TYPE), "1000", "Dan", "13"});
        RecentsActivity activity = start(RecentsActivity.class);
        for (int i = 0; i < types.length; i++) {
            assertEquals("Ann Bob Cat Dan".split(" ")[i] + "|10" + i + "|" + new Date(1000) + "|1" + i + "|" + types[i] + "|",
                    row(activity, R.id.recycler_view_recents, i, R.id.txt_name, R.id.txt_number, R.id.txt_date, R.id.txt_duration, R.id.txt_type));
        }
    }
}
