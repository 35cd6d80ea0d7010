/*
 * Handles its own touch stream: ACTION_DOWN stores the finger's raw screen position and the view's
 * position, and each move places the view at that start plus the finger's offset, kept inside the
 * parent's bounds. Dragging starts only after the finger travels beyond the touch slop; from then
 * the parent is told not to intercept the gesture, and the release is not a click. A release
 * before that point runs performClick, so click listeners fire only for taps.
 */
package com.garrario.onegametrade.view.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can drag around inside its parent. A touch that does not move beyond the
 * touch slop is a click.
 */
public class DraggingImageView extends AppCompatImageView {

    private final int touchSlop;
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public DraggingImageView(Context context) {
        this(context, null);
    }

    public DraggingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative coordinates would shift with every setX.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // Example: with a 24 px slop, a move of 15 px right and 20 px down is 25 px away
                // and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) moveTo(startX + dx, startY + dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x, float y) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps the view wholly inside the parent; when the view is larger than the parent the
            // upper bound is negative and the outer max pins it at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
