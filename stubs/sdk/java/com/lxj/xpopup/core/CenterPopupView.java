// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup): a BasePopupView whose layout sits in
// the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
        contentGravity = Gravity.CENTER;
    }
}
