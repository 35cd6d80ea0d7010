package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.PayOrderBean
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * Recharge an account's game: an Alipay order (num 1), a WeChat order (2), or paid from the
 * balance (3); and the result of the user's latest order of a game (4).
 */
class RechargePresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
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
        val userInfo = MMkvUtils.getUserInfo()
        params["uid"] = userInfo?.uid ?: ""
        params["token"] = userInfo?.token ?: ""
        return params
    }

    /** Publishes the reply, of data type T, under num. */
    private inline fun <reified T> observer(num: Int) = object : BaseResultObserver<BaseResult<T>>(mContext) {
        override fun onSucceedListener(data: BaseResult<T>?) {
            liveData.value = data?.setNum(num)
        }

        override fun onErrorListener(e: String) {
            liveData.value = BaseResult<String>(e).setNum(num)
        }
    }
}
