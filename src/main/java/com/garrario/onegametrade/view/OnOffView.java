/*
 * Draws a switch itself: onMeasure asks for 48 by 28 dp unless the parent's spec decides
 * otherwise, and onDraw paints a pill-shaped track inside the padding with a white round knob. The
 * checked flag is the only state and starts on. performClick flips it, redraws and reports the new
 * value to the callback, while setDefOff changes it without reporting.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch: a rounded track, green when on and grey when off, with a white knob at the right
 * (on) or left (off) end. A tap toggles it and reports the new state to the CheckBoxCall.
 */
public class OnOffView extends View {

    public interface CheckBoxCall {
        void call(boolean checked);
    }

    private static final int COLOR_ON = Color.parseColor("#34C759");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked = true;
    private CheckBoxCall checkBoxCall;

    public OnOffView(Context context) {
        this(context, null);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setCheckBoxCall(CheckBoxCall call) {
        checkBoxCall = call;
    }

    /** off = true shows the switch off; does not call back. */
    public void setDefOff(boolean off) {
        checked = !off;
        invalidate();
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        // Runs after the flip, so the callback receives the new state.
        if (checkBoxCall != null) checkBoxCall.call(checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the wanted size at an AT_MOST
        // limit; at density 3 the wanted size is 144 by 84 px.
        setMeasuredDimension(resolveSize(Math.round(48 * d), widthMeasureSpec),
                resolveSize(Math.round(28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // The corner radius is half the height, so both ends are semicircles; an 84 px tall track
        // gets radius 42.
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        // The knob is inset from the track edge by h/14 but at least 2 px; for h 84 the inset is
        // 6, giving a knob radius of 36.
        float knobR = r - Math.max(2f, h / 14f);
        // The knob centre sits one track radius from the chosen end, so the inset is the same on
        // every side.
        float cx = checked ? left + w - r : left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, knobR, paint);
    }
}
