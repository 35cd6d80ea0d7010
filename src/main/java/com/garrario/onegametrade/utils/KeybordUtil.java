/*
 * Hides the soft keyboard by asking the input method manager to close input for the window of
 * whichever view has focus.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Closes the soft keyboard of a screen. */
public class KeybordUtil {
    public static void closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
