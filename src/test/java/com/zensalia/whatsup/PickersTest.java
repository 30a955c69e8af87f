package com.zensalia.whatsup;

import static com.zensalia.whatsup.MainActivityTest.click;
import static com.zensalia.whatsup.MainActivityTest.idle;
import static com.zensalia.whatsup.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.CallLog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Contact;
import com.zensalia.whatsup.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** Picks the second of the listed rows and returns the picker, which the pick closes. */
    private static DialogFragment pickSecondRow(MainActivity activity) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        assertTrue(picker.getDialog().isShowing());
        RecyclerView rows = (RecyclerView) picker.getView();
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        return picker;
    }

    @Test
    public void contactsPickerFillsTheNumber() {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (String number : new String[]{"111", "222"}) {
            Contact contact = new Contact();
            contact.setName("Name " + number);
            contact.setNumber(number);
            contacts.add(contact);
        }
        new TemplateDatabase(RuntimeEnvironment.getApplication()).addContacts(contacts);
        MainActivity activity = launch();
        click(activity, R.id.my_floating_button);
        click(activity, R.id.buttonContacts);
        DialogFragment picker = pickSecondRow(activity);
        assertEquals("222", MainActivity.numberField.getText().toString());
        assertFalse(picker.isAdded());
    }

    @Test
    public void recentsPickerFillsTheNumber() {
        HostProvider.register(CallLog.AUTHORITY).put(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION},
                new Object[]{"333", "1", "1000", "Ann", "5"}, new Object[]{"444", "2", "1000", "Bob", "7"});
        MainActivity activity = launch();
        click(activity, R.id.my_floating_button);
        click(activity, R.id.buttonRecents);
        DialogFragment picker = pickSecondRow(activity);
        assertEquals("444", MainActivity.numberField.getText().toString());
        assertFalse(picker.isAdded());
    }

    @Test
    public void templatesPickerFillsTheMessage() {
        TemplateDatabase database = new TemplateDatabase(RuntimeEnvironment.getApplication());
        for (String text : new String[]{"On my way", "Call me"}) {
            Template template = new Template();
            template.setName(text);
            template.setText(text);
            database.addTemplate(template);
        }
        MainActivity activity = launch();
        click(activity, R.id.img_view_templates);
        DialogFragment picker = pickSecondRow(activity);
        assertEquals("Call me", MainActivity.messageField.getText().toString());
        assertFalse(picker.isAdded());
    }
}
