// Stand-in for XPopup's PopupInfo (com.lxj.xpopup): the options XPopup.Builder collects and
// hands to a popup view. Plain fields, nothing else.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isViewMode = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough = false;
    public View atView;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
