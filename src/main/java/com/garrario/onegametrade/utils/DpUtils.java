package com.garrario.onegametrade.utils;

import android.content.Context;
import android.content.res.Resources;

public class DpUtils {

    private DpUtils() {
    }

    /** dp to px, rounded; a null context uses the system display metrics. */
    public static int dip2px(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
