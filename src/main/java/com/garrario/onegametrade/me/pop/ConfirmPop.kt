/*
 * Subclasses supply only the question, the confirm label and their listener's onConfirm as the
 * lambda.
 */
package com.garrario.onegametrade.me.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** A question with cancel and confirm (yhjy_pop_me_confirm); both close it, and confirm goes on with onConfirm. */
open class ConfirmPop(context: Context, private val content: String, private val confirm: String,
                      private val onConfirm: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_me_confirm
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pop_content).text = content
        findViewById<TextView>(R.id.tv_confirm).text = confirm
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The popup is told to close before onConfirm runs, so the callback can open another
            // screen or popup after this one.
            dismiss()
            onConfirm()
        }
    }
}
