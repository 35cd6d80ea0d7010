// Stand-in for XPopup (com.lxj.xpopup): the Builder collects the options the app sets and hands
// them to the popup view; asCustom returns that view for show()/toggle(), asAttachList builds a
// plain string list under the anchor. See core.BasePopupView for what showing does.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isViewMode(boolean viewMode) {
            info.isViewMode = viewMode;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            info.dismissOnBackPressed = dismiss == null || dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss == null || dismiss;
            return this;
        }

        public Builder hasShadowBg(Boolean shadow) {
            info.hasShadowBg = shadow == null || shadow;
            return this;
        }

        public Builder isClickThrough(boolean clickThrough) {
            info.isClickThrough = clickThrough;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        /** The icon array and the two layout ids are accepted and ignored. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                                int bindLayoutId, int bindItemLayoutId, int contentGravity) {
            AttachListPopupView popupView = new AttachListPopupView(context, data, listener, contentGravity);
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
