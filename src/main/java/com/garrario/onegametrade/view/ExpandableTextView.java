/*
 * Builds two spanned versions of originalText whenever the text or max lines change: a folded one
 * trimmed to fit foldLines with a coloured "...展开" tail, and an expanded one with a coloured "收起"
 * tail. build measures with StaticLayout using the view's own paint, spacing and padding so the
 * cut matches what the TextView will draw. performClick then swaps between the two versions, and
 * toggle can animate the height change. Text that already fits gets no tails and the view is made
 * unclickable. In every case the TextView's own line limit is lifted, so only this cut limits the
 * text.
 */
package com.garrario.onegametrade.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text folded to its max lines, ending in "...展开"; a tap shows the whole text ending in
 * "收起", and a tap again folds it back. initWidth gives the view's width in px, used to find the
 * cut before the view is laid out.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN = "展开";
    private static final String CLOSE = "收起";

    private int foldLines; // no initializer: TextView's constructor may set it via setMaxLines
    /**
     * Width in px to lay out against; when zero or less, the current view width is used, which is
     * still 0 before the first layout.
     */
    private int initWidth;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.parseColor("#377AFF");
    private int closeSuffixColor = Color.parseColor("#377AFF");
    private CharSequence originalText;
    private CharSequence foldedText;
    private CharSequence expandedText;
    /**
     * Reset to false by each new text but kept across setMaxLines rebuilds, so an opened view
     * stays open.
     */
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stored before super runs because build reads foldLines.
        foldLines = maxLines;
        super.setMaxLines(maxLines);
        // During TextView construction originalText is still null, so no build happens then.
        if (originalText != null) build();
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        build();
    }

    private int textWidth() {
        // Example: initWidth 1080 with 24 px padding on each side gives 1032; the floor of 1 keeps
        // StaticLayout from getting a zero or negative width.
        int w = initWidth > 0 ? initWidth : getWidth();
        return Math.max(1, w - getPaddingLeft() - getPaddingRight());
    }

    @SuppressWarnings("deprecation")
    private StaticLayout layoutOf(CharSequence text, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
        }
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private CharSequence withSuffix(CharSequence body, String suffix, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(body);
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void build() {
        int width = textWidth();
        // Zero or a negative foldLines means no limit, so every text fits.
        int lines = foldLines > 0 ? foldLines : Integer.MAX_VALUE;
        StaticLayout full = layoutOf(originalText, width);
        if (full.getLineCount() <= lines) {
            foldedText = null;
            expandedText = null;
            setClickable(false);
            super.setMaxLines(Integer.MAX_VALUE);
            setText(originalText);
            return;
        }
        // Cut at the end of the last shown line, then drop characters until "...展开" still fits.
        int end = full.getLineEnd(lines - 1);
        while (end > 0 && originalText.charAt(end - 1) == '\n') end--;
        // Concatenating with the ellipsis string turns the cut into a plain String, so spans in
        // the original text do not carry into the folded version; the trimmed trailing newlines
        // keep the ellipsis from starting a line of its own.
        CharSequence folded = withSuffix(originalText.subSequence(0, end) + ELLIPSIS, OPEN, openSuffixColor);
        // Drops one character per pass and re-measures until the tail fits. Example: with 3 fold
        // lines, if "...展开" after the third line's last character wraps to a fourth line, end
        // steps back until everything fits in three. At end 0 the loop stops even if the tail
        // alone is too wide.
        while (end > 0 && layoutOf(folded, width).getLineCount() > lines) {
            end--;
            folded = withSuffix(originalText.subSequence(0, end) + ELLIPSIS, OPEN, openSuffixColor);
        }
        foldedText = folded;
        SpannableStringBuilder open = new SpannableStringBuilder(originalText);
        // With closeInNewLine the "收起" tail starts on its own line.
        if (closeInNewLine) open.append('\n');
        expandedText = withSuffix(open, CLOSE, closeSuffixColor);
        setClickable(true);
        // Calls super so the override does not store unlimited into foldLines and start another
        // build.
        super.setMaxLines(Integer.MAX_VALUE);
        setText(expanded ? expandedText : foldedText);
    }

    @Override
    public boolean performClick() {
        // Only texts that were folded toggle; other clicks pass straight to super.
        if (foldedText != null) toggle();
        return super.performClick();
    }

    private void toggle() {
        expanded = !expanded;
        // The old height must be read before setText changes the content.
        int from = getHeight();
        setText(expanded ? expandedText : foldedText);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without animation, layout params or a laid-out height, the text swap alone is enough.
        if (!hasAnimation || lp == null || from <= 0) return;
        // Measures at the current width with unbounded height to learn how tall the new text is
        // before animating to it.
        measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int to = getMeasuredHeight();
        // Cancelling fires the previous animation's end listener, which puts back its saved
        // height, so the oldHeight read next is the real layout height rather than a value left
        // mid-animation.
        if (animator != null) animator.cancel();
        final int oldHeight = lp.height;
        animator = ValueAnimator.ofInt(from, to).setDuration(200);
        animator.addUpdateListener(a -> {
            lp.height = (Integer) a.getAnimatedValue();
            setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring the saved height, for example WRAP_CONTENT, lets the view size itself
                // normally after the animation; this also runs when the animation is cancelled.
                lp.height = oldHeight;
                setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
