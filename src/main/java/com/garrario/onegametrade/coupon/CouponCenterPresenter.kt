package com.garrario.onegametrade.coupon

import android.app.Activity
import com.garrario.onegametrade.coupon.bean.CouponCenterBean
import com.garrario.onegametrade.coupon.bean.CouponHallBean
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import java.util.HashMap

/**
 * The coupon centre: the hall (num 0), coupons to exchange for points (num 1), the genres (num 3),
 * game coupons by genre (num 4) or by game (num 8), games found by name (num 7), the user's
 * accounts (num 5), an exchange (num 6) and games with accounts to take when the user has none (num 9).
 */
class CouponCenterPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun couponHall() {
        HttpModule.getInstance().couponHall(HashMap(), observer<CouponHallBean?>(0))
    }

    fun couponList() {
        HttpModule.getInstance().couponList(userMap(), observer<List<CouponCenterBean>?>(1))
    }

    fun getTabData() {
        val map = HashMap<String, String>()
        map["type"] = ""
        HttpModule.getInstance().getGameGenre(map, observer<ArrayList<GenerBean>?>(3))
    }

    fun selectCouponPlat(genreId: String?, keyword: String, page: Int) {
        selectCouponPlat(genreId ?: "", keyword, "", page, 4)
    }

    /** All coupons of one game picked from the search (num 8). */
    fun selectCouponPlat(gameid: String?) {
        selectCouponPlat("", "", gameid ?: "", 1, 8)
    }

    private fun selectCouponPlat(genreId: String, keyword: String, gameid: String, page: Int, num: Int) {
        val map = HashMap<String, String>()
        map["genre_id"] = genreId
        map["keyword"] = keyword
        map["gameid"] = gameid
        map["page"] = page.toString()
        HttpModule.getInstance().selectCouponPlat(map, observer<List<CouponPlatBean>?>(num))
    }

    fun couponGamelist(keyword: String) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        HttpModule.getInstance().couponGamelist(map, observer<List<GameListForGenerBean>?>(7))
    }

    fun myUsernum() {
        HttpModule.getInstance().myUsernum(userMap(), observer<List<MyUsernumBean>?>(5))
    }

    fun getCouponByintegral(unid: String, couponId: String?) {
        val map = userMap()
        map["unid"] = unid
        map["coupon_id"] = couponId ?: ""
        HttpModule.getInstance().getCouponByintegral(map, observer<Any?>(6))
    }

    fun indexMore2() {
        HttpModule.getInstance().indexMore2(HashMap(), observer<List<Any>?>(9))
    }
}
