/*
 * Turns a Uri into a file path, and tests whether a path is a readable file.
 */
package com.wellatia.main.shared.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * The file system path behind a Uri: the path of a file: Uri, or the data column of a
     * content: Uri (a finished download, a picked image). Falls back to the Uri's own path.
     */
    public static String resolvePath(Context context, Uri uri) {
        // equalsIgnoreCase returns false for a null scheme, so a Uri without one goes on to the
        // query.
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // An empty cursor fails moveToFirst and a null data value is skipped; both fall
            // through to uri.getPath().
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                return cursor.getString(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return uri.getPath();
    }

    /** True when the path names an existing, readable file. */
    public static boolean isValidFile(String path) {
        // path must not be null, because the File constructor throws NullPointerException for it.
        // A directory fails isFile.
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
