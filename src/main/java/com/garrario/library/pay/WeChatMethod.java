/*
 * A lazily created single instance reports whether the WeChat package is installed, by asking the
 * package manager for its info.
 */
package com.garrario.library.pay;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeChatMethod {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static volatile WeChatMethod instance;

    private WeChatMethod() {
    }

    public static WeChatMethod getMethod() {
        if (instance == null) {
            synchronized (WeChatMethod.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // making two instances, and volatile makes the finished object visible to both.
                if (instance == null) instance = new WeChatMethod();
            }
        }
        return instance;
    }

    /** True when the WeChat app is installed. */
    public boolean isWeixinAvilible(Context context) {
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
