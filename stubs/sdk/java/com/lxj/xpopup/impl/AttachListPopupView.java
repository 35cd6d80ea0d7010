// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup): what XPopup.Builder.asAttachList
// returns. A plain vertical list of the given strings under the anchor; a click reports the row's
// position and text to the OnSelectListener, then dismisses. Icons and custom layouts are ignored.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final OnSelectListener listener;
    private final int textGravity;

    public AttachListPopupView(Context context, String[] data, OnSelectListener listener, int textGravity) {
        super(context, false);
        this.data = data;
        this.listener = listener;
        this.textGravity = textGravity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setTextColor(Color.BLACK);
            row.setGravity(textGravity);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        addImplView(list);
    }
}
