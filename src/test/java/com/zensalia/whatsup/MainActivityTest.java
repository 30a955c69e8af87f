/*
 * Robolectric tests of the main screen, driven as a user would: launch starts MainActivity from
 * the manifest's launcher intent, click taps a view, and idle runs what the taps posted to the
 * main looper before the assertions. Tests cover the startup permission request, the contact
 * import after its result, the send and logo links and the floating menu. started consumes the
 * next started intent, so each call sees the next start.
 */
package com.zensalia.whatsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts what the manifest's launcher intent names, as the launcher does. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        // The first started activity is the host's permission request.
        shadowOf(activity).getNextStartedActivity();
        // With that request consumed, started() in a test sees only activities started by its own
        // taps.
        return activity;
    }

    static void idle() {
        // The paused main looper runs posted work only when idled, so callers idle after every
        // action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The next activity started: its class name, else its action and data. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An implicit intent has no component, so it is rendered as its action, a space and its
        // data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void startsAndAsksForContactsAndCallLog() {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof WhatsupApplication);
        // Both permissions are requested in one call, contacts first.
        assertEquals("[android.permission.READ_CONTACTS, android.permission.READ_CALL_LOG]",
                Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void permissionResultImportsFirstContactOfEachNumber() {
        // Contacts has four rows, the third without a phone number; the Phone table lists Dan with
        // Ann's number 111, so only Ann and Bob are expected.
        HostProvider.register(ContactsContract.AUTHORITY)
                .put(Contacts.CONTENT_URI, new String[]{Contacts.HAS_PHONE_NUMBER}, new Object[]{"1"},
                        new Object[]{"1"}, new Object[]{"0"}, new Object[]{"1"})
                .put(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                        new Object[]{"Ann", "111"}, new Object[]{"Bob", "222"}, new Object[]{"Dan", "111"});
        // Runs each AsyncTask on the calling thread, so the import is done by the time idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = launch();
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        idle();
        // Without the contacts permission, the result stores nothing.
        assertEquals(0, new TemplateDatabase(activity).getContacts().size());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        idle();
        StringBuilder stored = new StringBuilder();
        for (Contact contact : new TemplateDatabase(activity).getContacts()) {
            stored.append(contact.getName()).append(' ').append(contact.getNumber()).append(';');
        }
        // Stored in the Phone table's order; Dan is left out because 111 already belongs to Ann.
        assertEquals("Ann 111;Bob 222;", stored.toString());
        // The latest dialog shown is no longer showing once the import is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendNeedsBothFieldsAndEncodesTheMessage() {
        MainActivity activity = launch();
        MainActivity.numberField.setText("15551234");
        click(activity, R.id.btn_link);
        // With only the number filled, a toast appears and nothing is started.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        MainActivity.messageField.setText("hi & bye?");
        click(activity, R.id.btn_link);
        // The message is percent-encoded: space becomes %20, & becomes %26 and ? becomes %3F, so
        // it cannot split the query.
        assertEquals("android.intent.action.VIEW http://api.whatsapp.com/send?phone=15551234&text=hi%20%26%20bye%3F",
                started(activity));
    }

    @Test
    public void logoOpensTheDeveloperSite() {
        MainActivity activity = launch();
        click(activity, R.id.img_view_logo);
        assertEquals("android.intent.action.VIEW http://www.developer.example", started(activity));
    }

    @Test
    public void floatingMenuOpensAndClosesAndTemplateButtonsOpenTheScreen() {
        MainActivity activity = launch();
        View recents = activity.findViewById(R.id.buttonRecents);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(MainActivity.numberField, 0);
        // The keyboard is shown first so the check after the menu opens proves the tap hid it.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        click(activity, R.id.my_floating_button);
        assertEquals(View.VISIBLE, recents.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonTemplate).getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // A tap on the message field collapses the opened menu.
        click(activity, R.id.edit_txt_message);
        assertEquals(View.GONE, recents.getVisibility());

        click(activity, R.id.my_floating_button);
        // Giving the number field focus closes the menu just opened.
        MainActivity.numberField.requestFocus();
        assertEquals(View.GONE, recents.getVisibility());

        click(activity, R.id.my_floating_button);
        click(activity, R.id.buttonTemplate);
        // Both the menu's template button and fabTemplate start TemplateActivity; each started()
        // call consumes one start.
        assertEquals(TemplateActivity.class.getName(), started(activity));
        click(activity, R.id.fabTemplate);
        assertEquals(TemplateActivity.class.getName(), started(activity));
    }
}
