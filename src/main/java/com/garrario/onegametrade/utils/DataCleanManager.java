/*
 * Empties the app's internal cache directory and, when external storage is mounted, the external
 * one, while keeping both directories themselves; deleteContents walks each tree depth first so
 * every folder is emptied before it is deleted.
 */
package com.garrario.onegametrade.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

    private DataCleanManager() {
    }

    /** Deletes everything inside the internal cache dir and, when mounted, the external one. */
    public static void clearIntExtCache(Context context) {
        if (context == null) return;
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        // listFiles gives null when the directory cannot be read, and that level is then skipped.
        if (files == null) return;
        for (File f : files) {
            // Children go first because File.delete does not remove a directory that still has
            // entries.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
