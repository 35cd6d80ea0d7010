// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup): a full-width popup under its anchor
// view. Unlike the library, the shadow covers the whole screen, not only the part below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context, true);
    }
}
