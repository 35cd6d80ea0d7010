/*
 * Looks up strings, colours and resources through one stored application context.
 */
package com.garrario.library.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/** Resources for code without a context; init(Context) is called once by the application. */
public class ResCompat {
    static Context context;

    public static void init(Context appContext) {
        // Keeping the application context rather than the one passed in means it does not hold on
        // to any activity given here.
        context = appContext.getApplicationContext();
    }

    /**
     * init must have run first; before that the context is null and each getter throws
     * NullPointerException.
     */
    public static String getString(@StringRes int id) {
        return context.getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
