package com.garrario.onegametrade.me.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks the user to bind a mobile first (changing the password needs one); confirm leads to binding. */
class BindPhonePop(context: Context, private val onConfirmListener: OnConfirmListener) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_me_confirm
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pop_content).text = "为了您的账号安全，请先绑定手机号"
        findViewById<TextView>(R.id.tv_confirm).text = "去绑定"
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
