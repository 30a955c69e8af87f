/*
 * Robolectric tests of the templates, contacts and recents screens and of the three pickers opened
 * from the main screen, reusing MainActivityTest's launch, click and idle. Data is put in first,
 * through TemplateDatabase on the application context or through HostProvider for the call log;
 * then the screen is started and its list read back with rows(), which joins the chosen text views
 * of each laid-out row. The templates screen restarts itself after each save or delete, so save
 * and the delete check start the relaunch intent to see the new list.
 */
package com.zensalia.whatsup;

import static com.zensalia.whatsup.MainActivityTest.click;
import static com.zensalia.whatsup.MainActivityTest.idle;
import static com.zensalia.whatsup.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog.Calls;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Contact;
import com.zensalia.whatsup.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The templates, contacts and recents screens, and the pickers of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Opened on the application context under the same file name the screens and pickers open.
     */
    private final TemplateDatabase database = new TemplateDatabase(RuntimeEnvironment.getApplication());

    /** Stores contacts with the given names and the numbers 111, 222 and so on. */
    private void storeContacts(String... names) {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Contact contact = new Contact();
            contact.setName(names[i]);
            // Numbers are 111 times the position counted from one: Ann gets 111, Bob 222, a third
            // name 333.
            contact.setNumber(String.valueOf(111 * (i + 1)));
            contacts.add(contact);
        }
        database.addContacts(contacts);
    }

    /** The texts of the given views of every row shown, each followed by "|". */
    private static String rows(View list, int... views) {
        RecyclerView rows = (RecyclerView) list;
        StringBuilder text = new StringBuilder();
        // getChildCount counts only the rows laid out on screen, so rows beyond the visible height
        // are not read.
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int view : views) {
                text.append(((TextView) rows.getChildAt(i).findViewById(view)).getText()).append('|');
            }
        }
        return text.toString();
    }

    /** Taps the controls that open a picker, then the second of its rows, which closes it. */
    private static void pickSecondRow(int... controls) {
        MainActivity activity = launch();
        for (int control : controls) {
            click(activity, control);
        }
        // Each picker is looked up under this one tag, whichever control opened it.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        assertTrue(picker.getDialog().isShowing());
        ((RecyclerView) picker.getView()).getChildAt(1).performClick();
        // Idling lets the dismiss finish, after which the fragment is no longer added.
        idle();
        assertFalse(picker.isAdded());
    }

    @Test
    public void contactsPickerFillsTheNumber() {
        storeContacts("Ann", "Bob");
        pickSecondRow(R.id.my_floating_button, R.id.buttonContacts);
        // The second stored contact, Bob, has the number 222.
        assertEquals("222", MainActivity.numberField.getText().toString());
    }

    @Test
    public void recentsPickerFillsTheNumber() {
        // Two calls, 333 and 444; the call-log permission is granted before the picker reads the
        // log.
        HostProvider.callLog(new Object[]{"333", 1, "1000", "Ann", "5"}, new Object[]{"444", 2, "1000", "Bob", "7"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        pickSecondRow(R.id.my_floating_button, R.id.buttonRecents);
        assertEquals("444", MainActivity.numberField.getText().toString());
    }

    @Test
    public void templatesPickerFillsTheMessage() {
        for (String text : new String[]{"On my way", "Call me"}) {
            Template template = new Template();
            template.setName("Name");
            template.setText(text);
            database.addTemplate(template);
        }
        pickSecondRow(R.id.img_view_templates);
        // Both templates share a name, so only the text shows which row was picked.
        assertEquals("Call me", MainActivity.messageField.getText().toString());
    }

    private static TemplateActivity startTemplates(Intent intent) {
        // A null intent starts the screen plainly; save passes the relaunch intent instead.
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Fills the open template dialog, taps save, and returns the relaunch that a save starts. */
    private static TemplateActivity save(TemplateActivity activity, String name, String text) {
        // The latest dialog is the template editor opened by fabTemplate or an edit tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_txt_template_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.edit_txt_template)).setText(text);
        dialog.findViewById(R.id.btn_save_template).performClick();
        idle();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        // A rejected save starts nothing, so null here means the save did not go through.
        return relaunch == null ? null : startTemplates(relaunch);
    }

    private static String templates(TemplateActivity activity) {
        return rows(activity.findViewById(R.id.recycler_view_templates), R.id.txt_name, R.id.txt_text);
    }

    @Test
    public void templatesScreenAddsEditsAndDeletes() {
        TemplateActivity activity = startTemplates(null);
        click(activity, R.id.fabTemplate);
        // An empty name is rejected with the toast and nothing is stored.
        assertNull(save(activity, "", "Running late"));
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, database.getTemplates().size());

        activity = save(activity, "Late", "Running late");
        click(activity, R.id.fabTemplate);
        activity = save(activity, "Busy", "Call you back");
        // Rows keep insertion order, matching getTemplates' ordering by id.
        assertEquals("Late|Running late|Busy|Call you back|", templates(activity));

        // findViewById returns the first match in the hierarchy, so this taps the first row's edit
        // view.
        click(activity, R.id.img_view_edit_template);
        assertEquals("Late", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_txt_template_name)).getText().toString());
        activity = save(activity, "Late", "Ten minutes late");
        // The edited row stays first because the update keeps its id.
        assertEquals("Late|Ten minutes late|Busy|Call you back|", templates(activity));

        // Deleting the first row finishes the screen and starts its relaunch, read below.
        click(activity, R.id.img_view_delete_template);
        assertTrue(activity.isFinishing());
        activity = startTemplates(shadowOf(activity).getNextStartedActivity());
        assertEquals("Busy|Call you back|", templates(activity));
        // The home button finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactsScreenListsStoredContactsInOrder() {
        // Zoe is stored first, so the list shows Zoe with 111 before Adam with 222, not sorted by
        // name.
        storeContacts("Zoe", "Adam");
        ContactsActivity activity = Robolectric.setupActivity(ContactsActivity.class);
        idle();
        assertEquals("Zoe|111|Adam|222|", rows(activity.findViewById(R.id.recycler_view_contacts), R.id.txt_name, R.id.txt_number));
        // The screen's options menu carries the search item.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.search));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * The taller screen lets all four rows be laid out, since rows() reads only laid-out rows.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void recentsScreenAsksForTheCallLogThenListsCallsByDate() {
        // Noon of Thursday 1 January 1970 and of the next days, given newest first.
        HostProvider.callLog(new Object[]{"103", Calls.REJECTED_TYPE, "388800000", "Dan", "13"},
                new Object[]{"102", Calls.MISSED_TYPE, "302400000", "Cat", "12"},
                new Object[]{"101", Calls.INCOMING_TYPE, "129600000", "Bob", "11"},
                new Object[]{"100", Calls.OUTGOING_TYPE, "43200000", "Ann", "10"});
        RecentsActivity activity = Robolectric.setupActivity(RecentsActivity.class);
        idle();
        // Without the permission the screen requests it and shows no rows.
        assertEquals("[android.permission.READ_CALL_LOG]",
                Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        View list = activity.findViewById(R.id.recycler_view_recents);
        assertEquals("", rows(list, R.id.txt_name));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Request code 200 with a granted result makes the screen load the log.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_CALL_LOG},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The provider gives the calls newest first and the list shows them oldest first; each
        // date column is the Date's toString, and the type column is the label of the call type.
        assertEquals(String.format("Ann|100|%s|10|OUTGOING|Bob|101|%s|11|INCOMING|Cat|102|%s|12|MISSED|Dan|103|%s|13|REJECTED|",
                new Date(43200000), new Date(129600000), new Date(302400000), new Date(388800000)),
                rows(list, R.id.txt_name, R.id.txt_number, R.id.txt_date, R.id.txt_duration, R.id.txt_type));
    }
}
