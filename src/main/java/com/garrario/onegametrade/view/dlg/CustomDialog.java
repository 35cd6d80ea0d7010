/*
 * Builds a titleless Dialog around a content view and writes the given width, height and gravity
 * into its window attributes in the constructor, so that size and position apply from the first
 * show.
 */
package com.garrario.onegametrade.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

/** A dialog showing the given content view, with the window sized and placed as asked. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View content, int width, int height, int gravity) {
        // Theme 0 lets Dialog use the context's default dialog theme.
        this(context, content, width, height, gravity, 0);
    }

    public CustomDialog(Context context, View content, int width, int height, int gravity,
                        @StyleRes int theme) {
        super(context, theme);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }
}
