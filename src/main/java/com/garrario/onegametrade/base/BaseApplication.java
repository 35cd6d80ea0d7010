package com.garrario.onegametrade.base;

import android.app.Application;

import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.http.HttpModule;
import com.tencent.mmkv.MMKV;

/**
 * The app: holds the instance for code without a context, and reads the server address setting
 * (R.string.base_url) once at start.
 */
public class BaseApplication extends Application {
    /** Set once the third-party SDKs have been started (after the privacy agreement). */
    public static boolean isInitSdk;
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /** The word the account screens use for "download". */
    public static String getXiaZai() {
        return "下载";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ResCompat.init(this);
        MMKV.initialize(this);
        String baseUrl = getString(R.string.base_url);
        HttpModule.setBaseUrl(baseUrl);
        H5Url.init(baseUrl);
    }
}
