// Stand-in for XPopup's FullScreenDialog (com.lxj.xpopup): a real, transparent, full-screen
// android.app.Dialog whose content is one BasePopupView. Dismissing it (from the app, from the
// popup or by cancel) leaves the popup in its dismissed state; back is handed to the popup.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class FullScreenDialog extends Dialog {
    private final BasePopupView popup;

    FullScreenDialog(BasePopupView popup) {
        super(popup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        this.popup = popup;
        setContentView(popup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onBackPressed() {
        popup.handleBack();
    }

    @Override
    public void dismiss() {
        popup.beforeClose();
        super.dismiss();
        popup.afterClose();
    }
}
