// Stand-in for XPopup's BasePopupView (com.lxj.xpopup). A full-screen FrameLayout (shadowed or
// clear) holding the subclass's layout (getImplLayoutId) in an inner content box. show() inflates
// that layout once, calls onCreate() once, then shows the popup in a full-screen Dialog (the
// public `dialog` field) or, in view mode, adds it on top of the activity's decor view (dialog
// stays null). Touches outside the content and back presses dismiss it when allowed. No
// animations, no dragging, no keyboard handling.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The window the popup is shown in; null until the first show, and always null in view mode. */
    public FullScreenDialog dialog;

    final FrameLayout content;
    int contentGravity = Gravity.CENTER;
    boolean contentFillsWidth = false;
    boolean anchored = false;

    private boolean created = false;
    private boolean shown = false;

    public BasePopupView(Context context) {
        super(context);
        content = new FrameLayout(context);
        content.setClickable(true); // touches on the content never count as "outside"
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the impl layout has been inflated into the popup. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (shown) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, content, true);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        placeContent();
        shown = true;
        Activity activity = findActivity(getContext());
        if (popupInfo.isViewMode && activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setFocusableInTouchMode(true);
            requestFocus();
        } else {
            if (dialog == null) {
                dialog = new FullScreenDialog(this);
            }
            dialog.show();
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss(); // calls back beforeClose/afterClose
            return;
        }
        beforeClose();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        afterClose();
    }

    public void toggle() {
        if (shown) {
            dismiss();
        } else {
            show();
        }
    }

    void beforeClose() {
        if (shown && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
    }

    void afterClose() {
        if (!shown) {
            return;
        }
        shown = false;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    void handleBack() {
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo.dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dialog == null && shown) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                handleBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Only reached by touches outside the content box. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (popupInfo.isClickThrough) {
            // Let the touch fall to the views below; a touch outside still closes when allowed.
            if (action == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    private void placeContent() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.width = contentFillsWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        lp.gravity = contentGravity;
        lp.topMargin = 0;
        View anchor = popupInfo.atView;
        if (anchored && anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            lp.gravity = Gravity.TOP | (contentFillsWidth ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            lp.topMargin = loc[1] + anchor.getHeight();
        }
        content.setLayoutParams(lp);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
