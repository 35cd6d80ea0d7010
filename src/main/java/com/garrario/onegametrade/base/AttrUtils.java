package com.garrario.onegametrade.base;

import com.garrario.library.utils.ILog;

import org.json.JSONObject;

/**
 * Wrapper of the install-attribution SDK. The SDK itself is an ad service and is not part of this
 * build: each call is logged where the SDK would be told.
 */
public class AttrUtils {
    private static final String TAG = "AttrUtils";

    public static void start() {
        ILog.d(TAG, "start");
    }

    public static void setPrivacyStatus() {
        ILog.d(TAG, "privacy agreed");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ILog.d(TAG, "permissions " + requestCode);
    }

    public static void Register(JSONObject info) {
        ILog.d(TAG, "register " + info);
    }
}
