/*
 * Shows a centered popup saying the integral balance is too low to claim. It has a cancel button
 * that only closes it and a second button that calls the listener and then closes.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class UserNumgetErrPop(context: Context, var onConfirmListener: OnConfirmListener?): CenterPopupView(context) {

    private var title :String? = null


    /**
     * The primary constructor leaves title null, so the layout's own title text stays.
     */
    constructor(context: Context, title: String?, onConfirmListener: OnConfirmListener?):this(context,onConfirmListener){
        this.title  = title
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_usernumget_err
    }

    override fun onCreate() {
        super.onCreate()

        val tvTitle  = findViewById<TextView>(R.id.tv_title)
        // A null or empty title keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(title)){
            tvTitle.text = title
        }
        findViewById<TextView>(R.id.tv_tips).text = "积分余额不足，无法领取"
        findViewById<View>(R.id.tv_cancle).setOnClickListener {
            dialog.dismiss()
        }
        findViewById<View>(R.id.tv_toget_jf).setOnClickListener{
            // The listener runs before dismissal and is skipped when null, and the popup closes
            // either way.
            onConfirmListener?.onConfirm()
            dialog.dismiss()
        }
    }

    interface OnConfirmListener{
        public fun onConfirm()
    }
}
