/*
 * Replaces a solid colour background, as set from XML or a style during construction, with a
 * GradientDrawable of the same colour and 6 dp corners.
 */
package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose plain colour background is drawn with rounded corners. */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable bg = getBackground();
        // Other backgrounds, such as shapes, images or none, are left as they are, and a
        // background set after construction is not rounded.
        if (bg instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(((ColorDrawable) bg).getColor());
            round.setCornerRadius(6 * getResources().getDisplayMetrics().density);
            setBackground(round);
        }
    }
}
