package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** A game's vouchers (num 1), the user's accounts to take one (2), and receiving it for an account (3). */
class GameCouponPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getPlatCouponList(cid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        HttpModule.getInstance().getPlatCouponList(map, observer<List<PlatCouponBean>>(1))
    }

    fun myUsernum() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>>(2))
    }

    fun getPlatCoupon(cid: String?, coupon_id: String?, unid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        map["coupon_id"] = coupon_id ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().getPlatCoupon(map, observer<Any>(3))
    }

    private fun userMap(): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        return map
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
