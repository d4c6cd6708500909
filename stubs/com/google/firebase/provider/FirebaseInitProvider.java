// Stand-in for Firebase: manifest-declared provider that hands the app context to the stubs (stubs/, not the real library).
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {
    private static volatile Context appContext;

    /** The application context stored at provider start, or null if the provider is not declared. */
    public static Context getAppContext() { return appContext; }

    @Override public boolean onCreate() {
        Context c = getContext();
        if (c != null) appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return false;
    }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
