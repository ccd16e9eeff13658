/*
 * Serves the files of one local folder as documents under the external storage documents
 * authority. query ignores the URI's position and the selection and returns one row per file,
 * sorted by name. Only the document id is filled, as the parent's id plus "/" plus the name.
 * openFile maps a document id back to the file named by its last segment. folder must be set
 * before either is called.
 */
package com.mellatec.storysaverforwhatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * The device's external storage document provider, as a test registers it: a document's children
 * are the files of {@link #folder}, and a document opens as the file of the same name.
 */
public class StatusProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static File folder;

    public static Uri documentUri(String name) {
        // For a.jpg the document id is the tree's root id plus "/a.jpg", the same id query builds
        // for a child of that root.
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:WhatsApp/Media/.Statuses");
        return DocumentsContract.buildDocumentUriUsingTree(tree, "primary:WhatsApp/Media/.Statuses/" + name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection must not be null, since it sizes the cursor and each row.
        MatrixCursor cursor = new MatrixCursor(projection);
        String parent = DocumentsContract.getDocumentId(uri);
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = DocumentsContract.Document.COLUMN_DOCUMENT_ID.equals(projection[i]) ? parent + "/" + name : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = DocumentsContract.getDocumentId(uri);
        // The part after the last slash names the file, so an id ending in "/b.jpeg" opens b.jpeg
        // read-only; a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(folder, id.substring(id.lastIndexOf('/') + 1)), ParcelFileDescriptor.MODE_READ_ONLY);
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
