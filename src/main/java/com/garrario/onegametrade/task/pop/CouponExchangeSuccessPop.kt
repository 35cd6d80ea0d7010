/*
 * A notice with one button: it names the account in tv_account and closes when tv_confirm is
 * tapped.
 */
package com.garrario.onegametrade.task.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** Tells the user a coupon was exchanged onto the account named. */
class CouponExchangeSuccessPop(context: Context, private val account: String?) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_coupon_exchange_success
    }

    override fun onCreate() {
        super.onCreate()
        // A null account shows the label with nothing after it, not the text "null".
        findViewById<TextView>(R.id.tv_account).text = "礼券已发放到账号：${account ?: ""}"
        findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
