/*
 * Lists the device call log in a RecyclerView through RecentsAdapter. loadCallLog either requests
 * READ_CALL_LOG and returns an empty list, or reads each CallLog row into a CallLogEntry and sorts
 * them oldest first. onCreate builds the adapter from it, and onRequestPermissionsResult builds a
 * new one after a grant; that works because the request names this activity as its target.
 */
package com.zensalia.whatsup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.adapter.RecentsAdapter;
import com.zensalia.whatsup.model.CallLogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Shows the device call log as a list, read in onCreate and again once READ_CALL_LOG is granted.
 */
public class RecentsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecentsAdapter adapter;
    private Context context;
    /**
     * Turns every call log row into a CallLogEntry, then sorts them. Without READ_CALL_LOG it asks
     * for it and returns no entries. RecentsDialogFragment reads the call log here too.
     */
    public static ArrayList<CallLogEntry> loadCallLog(Activity activity)
    {
        ArrayList<CallLogEntry> entries = new ArrayList<>();
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)
        {
            // 200 is the request code; this activity's onRequestPermissionsResult does not check
            // it, only the first grant result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALL_LOG}, 200);
            return entries;
        }
        // The query has no selection or sort order, so all rows come back in the provider's order
        // and the sort below sets the order.
        Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null,
                null, null);
        // Column indices are looked up once, before the loop, and reused for every row.
        int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int name = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        while (cursor.moveToNext()) {
            CallLogEntry entry = new CallLogEntry();
            String phoneNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            String contactName = cursor.getString(name);
            String callDate = cursor.getString(date);
            // DATE holds milliseconds since the epoch as text; Long.valueOf parses it, so for
            // example 86400000 gives a Date one day after the epoch.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = cursor.getString(duration);
            String dir = null;
            entry.setName(contactName);
            entry.setNumber(phoneNumber);
            entry.setDuration(callDuration);
            // The date is shown as Date.toString() text; the sort below compares the Date.
            entry.setDate(String.valueOf(callDayTime));
            entry.setDayTime(callDayTime);
            // TYPE is parsed as an int; OUTGOING, INCOMING and MISSED get their own labels, and
            // every other code, such as voicemail or blocked, is labelled REJECTED.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
                default:
                    dir = "REJECTED";
            }
            entry.setType(dir);
            entries.add(entry);
        }
        cursor.close();
        // Entries are ordered by their date, oldest first.
        Collections.sort(entries, new Comparator<CallLogEntry>()
        {
            public int compare(CallLogEntry c1, CallLogEntry c2)
            {
                return c1.getDayTime().compareTo(c2.getDayTime());
            }
        });
        // Logs the entry count at error level under the tag test.
        Log.e("test", String.valueOf(entries.size()));
        return entries;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recents);
        context = this;
        // The layout manager must be set before the adapter is attached.
        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view_recents);
        recyclerView.setLayoutManager(layoutManager);
        // Without permission on first launch this shows an empty list while the request is
        // pending.
        adapter = new RecentsAdapter(context, loadCallLog(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first result is checked, which matches the single permission loadCallLog
        // requests; on denial the empty adapter from onCreate stays.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            adapter = new RecentsAdapter(context, loadCallLog(this));
            recyclerView.setAdapter(adapter);
        }
    }
}
