// Stand-in for Tencent QQ SDK's Tencent (com.tencent.tauth): a share stand-in that always reports
// the QQ app missing. Each share calls listener.onError(UiError(-1, "未安装QQ", null)) at once;
// nothing is sent anywhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportMissing(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportMissing(listener);
    }

    private static void reportMissing(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "未安装QQ", null));
        }
    }
}
