package com.garrario.onegametrade.base;

import android.content.Context;

import com.garrario.onegametrade.help.TencentHelp;

/** Starts the third-party SDKs once the user has agreed to the privacy terms. */
public class AppSdk {
    public static void init(Context context) {
        TencentHelp.init(context);
        BaseApplication.isInitSdk = true;
    }
}
