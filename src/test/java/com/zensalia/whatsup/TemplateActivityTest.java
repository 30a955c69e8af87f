package com.zensalia.whatsup;

import static com.zensalia.whatsup.MainActivityTest.click;
import static com.zensalia.whatsup.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    private static TemplateActivity start(Intent intent) {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Fills the open template dialog and saves it. */
    private static void save(String name, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_txt_template_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.edit_txt_template)).setText(text);
        dialog.findViewById(R.id.btn_save_template).performClick();
        idle();
    }

    /** The relaunch that a saved change starts, which rereads the templates. */
    private static TemplateActivity relaunch(TemplateActivity activity) {
        assertTrue(activity.isFinishing());
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private static String row(TemplateActivity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view_templates);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.txt_name)).getText() + ": "
                + ((TextView) rows.getChildAt(position).findViewById(R.id.txt_text)).getText();
    }

    private static int rowCount(TemplateActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_templates)).getChildCount();
    }

    @Test
    public void addsEditsAndDeletesTemplates() {
        TemplateActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class));
        click(activity, R.id.fabTemplate);
        save("Late", "Running late");
        activity = relaunch(activity);
        click(activity, R.id.fabTemplate);
        save("Busy", "Call you back");
        activity = relaunch(activity);
        assertEquals(2, rowCount(activity));
        assertEquals("Late: Running late", row(activity, 0));
        assertEquals("Busy: Call you back", row(activity, 1));

        click(activity, R.id.img_view_edit_template);
        assertEquals("Late", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_txt_template_name)).getText().toString());
        save("Late", "Ten minutes late");
        activity = relaunch(activity);
        assertEquals("Late: Ten minutes late", row(activity, 0));

        click(activity, R.id.img_view_delete_template);
        activity = relaunch(activity);
        assertEquals(1, rowCount(activity));
        assertEquals("Busy: Call you back", row(activity, 0));
    }

    @Test
    public void emptyFieldSavesNothing() {
        TemplateActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class));
        click(activity, R.id.fabTemplate);
        save("", "Running late");
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new TemplateDatabase(activity).getTemplates().size());
    }

    @Test
    public void upClosesTheScreen() {
        TemplateActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
