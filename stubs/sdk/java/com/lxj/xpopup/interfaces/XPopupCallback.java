// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup). BasePopupView calls onCreated,
// beforeShow, onShow, beforeDismiss, onDismiss and onBackPressed; onDrag and
// onKeyBoardStateChanged are declared for implementers but never called (no dragging, no
// keyboard tracking here).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** Returns true when the callback has handled the back press itself. */
    boolean onBackPressed(BasePopupView popupView);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);
}
