/*
 * Debug logging under a fixed tag or under the caller's tag.
 */
package com.garrario.library.utils;

import android.util.Log;

/** Debug log. */
public class ILog {
    private static final String TAG = "onegametrade";

    public static void d(String msg) {
        // String.valueOf writes a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
