package com.zensalia.whatsup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog.Calls;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's contacts or call log provider for tests: each query of a URI gets a new cursor over
 * the rows put for it, the first row being the column names.
 */
public class HostProvider extends ContentProvider {

    private final Map<Uri, Object[][]> tables = new HashMap<>();

    public static HostProvider register(String authority) {
        return Robolectric.setupContentProvider(HostProvider.class, authority);
    }

    /** Puts the call log: each call is its number, type, date, cached name and duration. */
    public static void callLog(Object[]... calls) {
        Object[][] table = new Object[calls.length + 1][];
        table[0] = new String[]{Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.CACHED_NAME, Calls.DURATION};
        System.arraycopy(calls, 0, table, 1, calls.length);
        register(android.provider.CallLog.AUTHORITY).put(Calls.CONTENT_URI, table);
    }

    public HostProvider put(Uri uri, Object[]... columnsAndRows) {
        tables.put(uri, columnsAndRows);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[][] table = tables.get(uri);
        MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
        for (int i = 1; i < table.length; i++) {
            cursor.addRow(table[i]);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
