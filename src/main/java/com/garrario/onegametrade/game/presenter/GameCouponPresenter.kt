/*
 * Works like the card centre's voucher calls but with its own nums. Each method fills a map from
 * userMap() and hands it to HttpModule with an observer tagged 1, 2 or 3.
 */
package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.MyUsernumBean

/** A game's vouchers (num 1), the user's accounts to take one (2), and receiving it for an account (3). */
class GameCouponPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getPlatCouponList(cid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        HttpModule.getInstance().getPlatCouponList(map, observer<List<PlatCouponBean>>(1))
    }

    fun myUsernum() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>>(2))
    }

    /**
     * A null cid, coupon_id or unid is sent as an empty string, so the request still goes out with
     * all three keys present.
     */
    fun getPlatCoupon(cid: String?, coupon_id: String?, unid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        map["coupon_id"] = coupon_id ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().getPlatCoupon(map, observer<Any>(3))
    }
}
