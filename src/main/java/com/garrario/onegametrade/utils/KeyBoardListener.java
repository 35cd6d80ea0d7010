/*
 * Watches the decor view's global layout passes and compares the visible window frame height with
 * the last settled height: a drop of more than 200 px is reported as the keyboard showing, a rise
 * of more than 200 px as it hiding, each with the size of the change. setListener builds a new
 * instance on each call, and each instance adds its own layout listener to that activity's window.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Reports the soft keyboard opening and closing, from changes of the window's visible height. */
public class KeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private KeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first layout pass only records the starting height and fires no callback.
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            if (visibleHeight == height) return;
            int diff = visibleHeight - height;
            // Example: a visible height of 1800 shrinking to 1000 gives diff 800 and
            // keyBoardShow(800); a change of 200 px or less neither fires nor moves the stored
            // height.
            if (diff > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) listener.keyBoardShow(diff);
                visibleHeight = height;
            } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) listener.keyBoardHide(-diff);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new KeyBoardListener(activity).listener = listener;
    }
}
