/*
 * Copies text to the system clipboard as plain text.
 */
package com.garrario.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    private AppUtils() {
    }

    /** Puts the text on the clipboard (null as ""). */
    public static void putTextIntoClip(Context context, String text) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; a null context or a missing clipboard service leaves
        // the clipboard unchanged.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }
}
