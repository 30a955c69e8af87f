/*
 * Main screen where the user types a phone number and a message and opens a messaging send link,
 * with a floating menu that opens recents, contacts and template pickers or the template editor.
 * On first start it imports device contacts into TemplateDatabase through ContactsLoadTask: on API
 * 23 and later only once READ_CONTACTS is granted in onRequestPermissionsResult, earlier only when
 * the "Contacts" preference is absent. onContactsLoaded stores the result and closes the progress
 * dialog. numberField and messageField are public static, so other classes can reach them without
 * a reference to this activity.
 */
package com.zensalia.whatsup;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.fragment.ContactsDialogFragment;
import com.zensalia.whatsup.fragment.RecentsDialogFragment;
import com.zensalia.whatsup.fragment.TemplatesDialogFragment;
import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import rjsv.floatingmenu.floatingmenubutton.FloatingMenuButton;
import rjsv.floatingmenu.floatingmenubutton.MovementStyle;
import rjsv.floatingmenu.floatingmenubutton.subbutton.FloatingSubButton;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnFocusChangeListener, ContactsLoadTask.ContactsLoadListener {

    private LinearLayout logoLayout;
    /**
     * Reassigned in every onCreate, so they point at the views of the most recently created
     * MainActivity.
     */
    public static AppCompatEditText numberField, messageField;
    private AppCompatImageView templatesImage;
    private AppCompatButton linkButton;
    private FloatingMenuButton floatingMenu;
    private FloatingActionButton templateFab;
    private FloatingSubButton recentsButton, contactsButton, templateButton;
    private ProgressDialog progressDialog;
    /**
     * Request codes for requestPermissions; onRequestPermissionsResult here acts only on
     * requestCodeContacts.
     */
    private final int requestCodeContacts = 100;
    /**
     * RecentsActivity.loadCallLog passes the literal 200, the same value as this code.
     */
    private final int requestCodeCallLog = 200;
    private TemplateDatabase database;
    private SharedPreferences prefs;
    /**
     * Only the presence of this key in prefs is checked; the stored value is not read.
     */
    private String contactsPrefKey = "Contacts";
    private Context context;
    /**
     * Set by the onClick cases that end in break, then started by the single startActivity at the
     * end of onClick.
     */
    private Intent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recentsButton = findViewById(R.id.buttonRecents);
        contactsButton = findViewById(R.id.buttonContacts);
        templateButton = findViewById(R.id.buttonTemplate);
        floatingMenu = findViewById(R.id.my_floating_button);
        numberField = findViewById(R.id.edit_txt_number);
        messageField = findViewById(R.id.edit_txt_message);
        floatingMenu = findViewById(R.id.my_floating_button);
        templateFab = findViewById(R.id.fabTemplate);
        templatesImage = findViewById(R.id.img_view_templates);
        logoLayout = findViewById(R.id.img_view_logo);
        linkButton = findViewById(R.id.btn_link);
        progressDialog = new ProgressDialog(this);
        context = this;
        Fabric.with(this, new Crashlytics());
        floatingMenu.setMovementStyle(MovementStyle.ANCHORED);
        database = new TemplateDatabase(context);
        recentsButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        templateButton.setOnClickListener(this);
        numberField.setOnClickListener(this);
        messageField.setOnClickListener(this);
        numberField.setOnFocusChangeListener(this);
        messageField.setOnFocusChangeListener(this);
        floatingMenu.setOnClickListener(this);
        templateFab.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        logoLayout.setOnClickListener(this);
        templatesImage.setOnClickListener(this);
        prefs = getSharedPreferences("WhatsUp", Context.MODE_PRIVATE);
        floatingMenu.getAnimationHandler()
                .a(500)
                .b(200)
                .a(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .c(true)
                .d(true)
                .b(false)
                .b(false);
        // From API 23 permissions are granted at run time, so the import waits for
        // onRequestPermissionsResult; below that it runs at most once, guarded by the
        // contactsPrefKey entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else
        {
            if (!prefs.contains(contactsPrefKey))
            {
                progressDialog.show();
                progressDialog.setMessage("Contacts loading...");
                progressDialog.setCancelable(false);
                new ContactsLoadTask(context, getContentResolver()).execute(new Void[0]);
                // The marker is written right after execute, before the task finishes, so if the
                // process ends mid-import the import is not retried on a later start.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(contactsPrefKey, "contact");
                editor.commit();
            }
        }
    }

    /**
     * Cases that show a dialog or act in place return at once; the template and logo cases break
     * so the shared startActivity at the end launches pendingIntent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonRecents:
                // All three dialog fragments are shown under the same tag, fragment_edit_name.
                new RecentsDialogFragment().show(getSupportFragmentManager(), "fragment_edit_name");
                return;
            case R.id.buttonContacts:
                new ContactsDialogFragment().show(getSupportFragmentManager(), "fragment_edit_name");
                return;
            case R.id.buttonTemplate:
                pendingIntent = new Intent(context, TemplateActivity.class);
                break;
            // Tapping either text field collapses the floating menu, as does any focus change in
            // onFocusChange.
            case R.id.edit_txt_number:
            case R.id.edit_txt_message:
                floatingMenu.closeMenu();
                return;
            case R.id.my_floating_button:
                // Hides the soft keyboard using the tapped button's window token.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            case R.id.img_view_templates:
                new TemplatesDialogFragment().show(getSupportFragmentManager(), "fragment_edit_name");
                return;
            case R.id.fabTemplate:
                pendingIntent = new Intent(context, TemplateActivity.class);
                break;
            case R.id.btn_link:
                // Both fields must be non-empty; text made only of spaces still passes this check.
                if (numberField.getText().toString().length()==0||messageField.getText().toString().length()==0)
                {
                    Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // Only the message is URL-encoded; the number is appended exactly as
                        // typed.
                        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone="
                                + numberField.getText().toString() + "&text="
                                + Uri.encode(messageField.getText().toString())));
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case R.id.img_view_logo:
                pendingIntent = new Intent(Intent.ACTION_VIEW);
                pendingIntent.setData(Uri.parse("http://www.developer.example"));
                break;
            default:
                return;
        }
        startActivity(pendingIntent);
    }

    /**
     * Collects READ_CONTACTS and READ_CALL_LOG if either is missing, asks for all of them in one
     * request under requestCodeContacts and returns false; returns true when both are already
     * granted. onCreate ignores the return value.
     */
    private boolean checkPermissions()
    {
        int getContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int readCallLogPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        List<String> permissionsNeeded = new ArrayList<String>();
        if (getContactsPermission != PackageManager.PERMISSION_GRANTED)
        {
            permissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (readCallLogPermission != PackageManager.PERMISSION_GRANTED)
        {
            permissionsNeeded.add(Manifest.permission.READ_CALL_LOG);
        }
        if (!permissionsNeeded.isEmpty())
        {
            String[] permissionsArray = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            ActivityCompat.requestPermissions(this, permissionsArray, requestCodeContacts);
            return false;
        }
        if (!permissionsNeeded.isEmpty())
        {
            String[] permissionsArray = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            ActivityCompat.requestPermissions(this, permissionsArray, requestCodeCallLog);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Starts the import on every result with this code once READ_CONTACTS is granted,
            // without looking at the "Contacts" preference.
            case requestCodeContacts:
                // This reads the current grant state rather than grantResults, so the import
                // starts whenever READ_CONTACTS ends up granted, even if READ_CALL_LOG was denied
                // in the same request.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                {
                    break;
                }
                progressDialog.show();
                progressDialog.setMessage("Contacts loading...");
                progressDialog.setCancelable(false);
                new ContactsLoadTask(context, getContentResolver()).execute(new Void[0]);
                break;
        }
    }

    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts)
    {
        // A null or empty result stores nothing, but the progress dialog is dismissed in every
        // case.
        if (contacts != null && contacts.size() != 0) {
            database.addContacts(contacts);
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        floatingMenu.closeMenu();
    }
}
