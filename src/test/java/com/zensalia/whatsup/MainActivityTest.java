package com.zensalia.whatsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.ContactsContract;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        // The first started activity is the host's permission request.
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startsAndAsksForContactsAndCallLog() {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof WhatsupApplication);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void permissionResultImportsFirstContactOfEachNumber() {
        HostProvider.register(ContactsContract.AUTHORITY)
                .put(ContactsContract.Contacts.CONTENT_URI,
                        new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
                        new Object[]{"Ann", "1"}, new Object[]{"Bob", "1"}, new Object[]{"Cat", "0"},
                        new Object[]{"Dan", "1"})
                .put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                        new Object[]{"Ann", "111"}, new Object[]{"Bob", "222"}, new Object[]{"Dan", "111"});
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = launch();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(100, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        List<String> stored = new ArrayList<>();
        for (Contact contact : new TemplateDatabase(activity).getContacts()) {
            stored.add(contact.getName() + " " + contact.getNumber());
        }
        assertEquals(Arrays.asList("Ann 111", "Bob 222"), stored);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendNeedsBothFieldsAndEncodesTheMessage() {
        MainActivity activity = launch();
        MainActivity.numberField.setText("15551234");
        click(activity, R.id.btn_link);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        MainActivity.messageField.setText("hi & bye?");
        click(activity, R.id.btn_link);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=15551234&text=hi%20%26%20bye%3F", sent.getDataString());
    }

    @Test
    public void logoOpensTheDeveloperSite() {
        MainActivity activity = launch();
        click(activity, R.id.img_view_logo);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.developer.example", opened.getDataString());
    }

    @Test
    public void menuOpensSubButtonsAndFieldsCloseIt() {
        MainActivity activity = launch();
        View recents = activity.findViewById(R.id.buttonRecents);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        MainActivity.numberField.requestFocus();
        keyboard.showSoftInput(MainActivity.numberField, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(View.GONE, recents.getVisibility());

        click(activity, R.id.my_floating_button);
        assertEquals(View.VISIBLE, recents.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonContacts).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonTemplate).getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        click(activity, R.id.edit_txt_message);
        assertEquals(View.GONE, recents.getVisibility());

        click(activity, R.id.my_floating_button);
        MainActivity.messageField.requestFocus();
        assertEquals(View.GONE, recents.getVisibility());
    }

    @Test
    public void templateSubButtonAndFabOpenTheTemplatesScreen() {
        MainActivity activity = launch();
        click(activity, R.id.my_floating_button);
        click(activity, R.id.buttonTemplate);
        assertEquals(TemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.fabTemplate);
        assertEquals(TemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
