package com.garrario.onegametrade.me.pop

import android.content.Context

/** Asks the user to finish the real-name certification first; confirm leads to it. */
class CertificationTipPop(context: Context, onConfirmListener: OnConfirmListener) :
    ConfirmPop(context, "根据国家相关规定，需先完成实名认证", "去认证", onConfirmListener::onConfirm) {

    interface OnConfirmListener {
        fun onConfirm()
    }
}
