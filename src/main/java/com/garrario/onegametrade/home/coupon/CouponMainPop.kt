package com.garrario.onegametrade.home.coupon

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * The welfare-coupon popup of the main screen. Showing it stores today's date, so MainActivity
 * shows it once a day; receiving asks for a login first (onReceive(true)) when nobody is logged in.
 */
class CouponMainPop(context: Context, private val listener: OnReceiveListener) : CenterPopupView(context) {
    interface OnReceiveListener {
        fun onReceive(isLogin: Boolean)
    }

    override fun getImplLayoutId(): Int = R.layout.yhjy_pop_coupon_main

    override fun onCreate() {
        super.onCreate()
        MMkvUtils.saveShowCoup(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"))
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_receive).setOnClickListener {
            dismiss()
            listener.onReceive(!MMkvUtils.isLogin())
        }
    }
}
