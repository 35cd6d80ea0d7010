/*
 * Lets the activity draw behind a transparent status bar: the window paints the bar background
 * itself in a transparent colour, and the layout flags extend content under the bar while keeping
 * the insets stable. Dark icons are requested only from Android M, where the light status bar flag
 * exists.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lays the screen under a transparent status bar; dark icons when the page is light. */
public class StateBarUtils {
    public static void setImmersive(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared, otherwise setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
