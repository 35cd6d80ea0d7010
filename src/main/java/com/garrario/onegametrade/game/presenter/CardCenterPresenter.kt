package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * The card centre's games (num 1); the first-recharge vouchers (4), the user's accounts to take
 * one (5) and receiving it for an account (6).
 */
class CardCenterPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getCardList(page: String) {
        val map = userMap()
        map["page"] = page
        HttpModule.getInstance().getCardList(map, observer<CardListBean>(1))
    }

    fun getFreeCouponList(page: String) {
        val map = userMap()
        map["page"] = page
        HttpModule.getInstance().getFreeCouponList(map, observer<FreeCouponListBean>(4))
    }

    fun myUsernum() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>>(5))
    }

    fun getPlatCoupon(cid: String?, coupon_id: String?, unid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        map["coupon_id"] = coupon_id ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().getPlatCoupon(map, observer<Any>(6))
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
