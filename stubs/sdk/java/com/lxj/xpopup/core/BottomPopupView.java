// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup): a BasePopupView whose layout spans the
// width at the bottom of the screen. No drag-to-close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        contentGravity = Gravity.BOTTOM;
        contentFillsWidth = true;
    }
}
