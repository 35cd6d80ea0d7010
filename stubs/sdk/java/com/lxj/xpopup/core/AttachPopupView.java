// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup): a BasePopupView laid out just below the
// Builder's atView (centred under it, or full width), or at the top when there is no anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class AttachPopupView extends BasePopupView {
    protected AttachPopupView(Context context, boolean fullWidth) {
        super(context);
        anchored = true;
        contentFillsWidth = fullWidth;
        contentGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    /** Puts a view built in code (rather than inflated from a layout) into the popup. */
    protected void addImplView(View view) {
        content.addView(view);
    }
}
