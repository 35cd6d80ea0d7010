package com.garrario.onegametrade.me.pop

import android.content.Context

/** Asks the user to bind a mobile first (changing the password needs one); confirm leads to binding. */
class BindPhonePop(context: Context, onConfirmListener: OnConfirmListener) :
    ConfirmPop(context, "为了您的账号安全，请先绑定手机号", "去绑定", onConfirmListener::onConfirm) {

    interface OnConfirmListener {
        fun onConfirm()
    }
}
