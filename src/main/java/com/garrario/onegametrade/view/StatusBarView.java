/*
 * Reserves blank space as tall as the status bar: the width follows the layout spec as a plain
 * View would, while the height ignores the spec and always takes the status bar height.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view exactly as tall as the system status bar, to pad content under it. */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is not found, and then 24 dp is used instead, for example 72 px at density 3.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return context.getResources().getDimensionPixelSize(id);
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getStatusBarHeight(getContext()));
    }
}
