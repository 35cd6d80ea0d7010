/*
 * Shows a centered confirm dialog whose title is the integral text passed in. Confirm notifies the
 * listener if one is set, then dismisses. Cancel only dismisses.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class ConfirmUsernumgetPop(context: Context, private val integral: String,
                            var onConfirmListener: OnConfirmListener?) :
    CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_tips).text = "积分"
        findViewById<View>(R.id.tv_cancle).setOnClickListener {
            dialog.dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The listener is a mutable var and may be replaced or cleared after construction.
            // Without it, confirm behaves as a plain dismiss.
            if (onConfirmListener != null) {
                onConfirmListener!!.onConfirm()
            }
            dialog.dismiss()
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = integral
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_confirm_usernumget
    }

    /**
     * As a fun interface, it lets callers pass a Kotlin lambda as the listener.
     */
    fun interface OnConfirmListener {
        fun onConfirm()
    }

}
