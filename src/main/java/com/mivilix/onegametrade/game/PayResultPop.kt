/*
 * Shows a centered popup with cancel and confirm buttons. Cancel only closes it, while confirm
 * closes it after calling the optional listener.
 */
package com.mivilix.onegametrade.game

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class PayResultPop(context: Context, var onConfirmListener: OnConfirmListener?) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy2_pop_is_pay
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_cancle).setOnClickListener {
            dialog.dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The listener runs before dismiss, so it is called while the popup is still showing.
            onConfirmListener?.onConfirm()
            dialog.dismiss()
        }

    }

    fun interface OnConfirmListener {
        fun onConfirm()
    }
}
