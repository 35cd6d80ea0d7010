package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.PayOrderBean
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import java.util.HashMap

/**
 * Recharge an account's game: an Alipay order (num 1), a WeChat order (2), or paid from the
 * balance (3); and the result of the user's latest order of a game (4).
 */
class RechargePresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun aliPay(params: HashMap<String, String>) {
        HttpModule.getInstance().recharge(withUser(params), observer<AliPayBean>(1))
    }

    fun wechatPay(params: HashMap<String, String>) {
        HttpModule.getInstance().recharge(withUser(params), observer<WechatPayBean>(2))
    }

    fun walletPay(params: HashMap<String, String>) {
        HttpModule.getInstance().recharge(withUser(params), observer<Any>(3))
    }

    fun payResult(cid: String?) {
        val map = HashMap<String, String>()
        map["cid"] = cid ?: ""
        HttpModule.getInstance().payResult(withUser(map), observer<PayOrderBean>(4))
    }

    private fun withUser(params: HashMap<String, String>): HashMap<String, String> {
        params.putAll(userMap())
        return params
    }
}
