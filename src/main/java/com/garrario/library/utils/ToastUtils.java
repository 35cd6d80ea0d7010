package com.garrario.library.utils;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Short toasts on the application context; an empty message shows nothing. */
public class ToastUtils {
    public static void show(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ResCompat.context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(@StringRes int id) {
        show(ResCompat.getString(id));
    }
}
