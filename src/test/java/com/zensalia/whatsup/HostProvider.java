package com.zensalia.whatsup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's contacts or call log provider for tests: each query of a URI gets a new cursor over
 * the rows put for it.
 */
public class HostProvider extends ContentProvider {

    private final Map<Uri, Object[][]> tables = new HashMap<>();

    /** Registers a provider for the authority; the first row of each table is its column names. */
    public static HostProvider register(String authority) {
        return Robolectric.setupContentProvider(HostProvider.class, authority);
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
