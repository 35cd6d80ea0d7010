package com.garrario.onegametrade.me.pop

import android.content.Context

/** Asks before taking a row out of the user's collection. */
class CancelCollectionPop(context: Context, onConfirmListener: OnConfirmListener) :
    ConfirmPop(context, "确定取消收藏吗？", "确定", onConfirmListener::onConfirm) {

    interface OnConfirmListener {
        fun onConfirm()
    }
}
