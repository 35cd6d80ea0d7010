/*
 * Each method starts from userMap(), adds its ids with null turned into an empty string, and sends
 * the request through HttpModule with an observer tagged by its num. One page can then route every
 * reply by that number. The nums 6 and 8 are not used here.
 */
package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.MyCoupListBean
import com.garrario.onegametrade.me.bean.MyUsernumBean

/**
 * The details page of a game or account: details (num 1), a card (2), an account (3), the daily
 * coupons (4), the game's vouchers (5) and receiving one (7), all cards for an account (9), the
 * user's accounts (10, 11), collecting (12) and the game's cards (13).
 */
class GameDetailsPresenter(mContext: Activity) : RequestPresenter(mContext) {
    /**
     * All three ids are always sent, with an empty string standing for a null one, and flag is
     * passed unchanged.
     */
    fun gameinfo(unid: String?, cid: String?, scid: String?, flag: String) {
        val map = userMap()
        map["unid"] = unid ?: ""
        map["cid"] = cid ?: ""
        map["scid"] = scid ?: ""
        map["flag"] = flag
        HttpModule.getInstance().gameinfo(map, observer<GameDetailsBean>(1))
    }

    fun getCard(cardid: String?, unid: String?, cid: String?) {
        val map = userMap()
        map["cardid"] = cardid ?: ""
        map["unid"] = unid ?: ""
        map["cid"] = cid ?: ""
        HttpModule.getInstance().getCard(map, observer<CardgetBean>(2))
    }

    fun usernumget(unid: String?, cid: String?) {
        val map = userMap()
        map["unid"] = unid ?: ""
        map["cid"] = cid ?: ""
        // The reply is parsed as an AccountBean, unlike BuyOrderPresenter.usernumget, which also
        // sends paytype and hours and reads a pay order.
        HttpModule.getInstance().usernumget(map, observer<AccountBean>(3))
    }

    fun indexMore2() {
        HttpModule.getInstance().indexMore2(userMap(), observer<List<MyCoupListBean>>(4))
    }

    fun getPlatCouponList(cid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        HttpModule.getInstance().getPlatCouponList(map, observer<List<PlatCouponBean>>(5))
    }

    /**
     * Unlike getPlatCoupon in the voucher presenters, no cid is sent here, only the voucher and
     * the account.
     */
    fun getPlatCoupon(couponId: String?, unid: String?) {
        val map = userMap()
        map["coupon_id"] = couponId ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().getPlatCoupon(map, observer<Any>(7))
    }

    fun getcardyj(unid: String?, cid: String?) {
        val map = userMap()
        map["unid"] = unid ?: ""
        map["cid"] = cid ?: ""
        HttpModule.getInstance().getcardyj(map, observer<Any>(9))
    }

    /**
     * myUsernum2 and myUsernum3 send the same request and differ only in the num, 10 or 11, so the
     * page can tell which action asked for the account list.
     */
    fun myUsernum2() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>>(10))
    }

    fun myUsernum3() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>>(11))
    }

    /**
     * type is sent as its decimal text, so 1 becomes "1".
     */
    fun collection(type: Int, cid: String?, unid: String?) {
        val map = userMap()
        map["type"] = type.toString()
        map["cid"] = cid ?: ""
        map["unid"] = unid ?: ""
        HttpModule.getInstance().collection(map, observer<Any>(12))
    }

    fun gameCardList(cid: String?) {
        val map = userMap()
        map["cid"] = cid ?: ""
        HttpModule.getInstance().gameCardList(map, observer<List<GameDetailsBean.Card>>(13))
    }
}
