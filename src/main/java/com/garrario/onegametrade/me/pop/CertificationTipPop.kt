package com.garrario.onegametrade.me.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks the user to finish the real-name certification first; confirm leads to it. */
class CertificationTipPop(context: Context, private val onConfirmListener: OnConfirmListener) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_me_confirm
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pop_content).text = "根据国家相关规定，需先完成实名认证"
        findViewById<TextView>(R.id.tv_confirm).text = "去认证"
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onConfirmListener.onConfirm()
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
