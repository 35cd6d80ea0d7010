/*
 * Bottom sheet with four share targets and a cancel row, all wired in onCreate. A tap on a target
 * goes through share, which dismisses the sheet and then calls that target's listener method, so
 * whatever the listener opens appears as the sheet closes. Cancel only dismisses.
 */
package com.garrario.onegametrade.kefu;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.BottomPopupView;

/** Share sheet: WeChat moments, WeChat friends, QQ and Qzone; a tap closes it and shares there. */
public class SharePop extends BottomPopupView {
    private final OnShareClickListener listener;

    public interface OnShareClickListener {
        void onShareCircle();

        void onShareWechat();

        void onShareQQ();

        void onShareQzone();
    }

    public SharePop(@NonNull Activity activity, OnShareClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The method references read listener when onCreate runs, so the listener given to the
        // constructor gets every tap.
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(listener::onShareCircle));
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(listener::onShareWechat));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> share(listener::onShareQQ));
        findViewById(R.id.tv_share_qzone).setOnClickListener(v -> share(listener::onShareQzone));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(Runnable target) {
        dismiss();
        target.run();
    }
}
