/*
 * Each method builds a request map from userMap(), adds its own parameters and sends it through
 * HttpModule with an observer tagged by its num, so the screen can tell the replies apart by that
 * number.
 */
package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.MyUsernumBean

/**
 * The card centre's games (num 1); the first-recharge vouchers (4), the user's accounts to take
 * one (5) and receiving it for an account (6).
 */
class CardCenterPresenter(mContext: Activity) : RequestPresenter(mContext) {
    /**
     * page is passed on as given, so the caller keeps count of which page it wants.
     */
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

    /**
     * A null id is sent as an empty string rather than being left out of the request.
     */
    fun getPlatCoupon(cid: String?, coupon_id: String?, unid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        map["coupon_id"] = coupon_id ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().getPlatCoupon(map, observer<Any>(6))
    }
}
