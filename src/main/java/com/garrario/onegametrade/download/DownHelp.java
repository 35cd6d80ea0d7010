package com.garrario.onegametrade.download;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the screens that registered for download events, between registerAria and unRegister.
 * Nothing in the app starts a download, so no downloader runs behind it.
 */
public class DownHelp {

    private static final Set<Context> REGISTERED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private DownHelp() {
    }

    public static void registerAria(Context context) {
        if (context != null) REGISTERED.add(context);
    }

    public static void unRegister(Context context) {
        if (context != null) REGISTERED.remove(context);
    }
}
