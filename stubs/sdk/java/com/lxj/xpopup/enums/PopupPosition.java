// Stand-in for XPopup's PopupPosition (com.lxj.xpopup). Only Bottom, the one position the app
// asks for: an anchored popup is laid out just below its anchor view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
