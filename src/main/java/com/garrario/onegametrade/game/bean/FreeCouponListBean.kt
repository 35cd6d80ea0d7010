/*
 * Holds one page of the voucher list as parsed from the server reply: the rows, plus the banner
 * pictures that FreeCouponListObserver binds once.
 */
package com.garrario.onegametrade.game.bean

/** A page of first-recharge vouchers, with the page's banner. */
class FreeCouponListBean {
    var banner: List<BannerBean>? = null
    var list: MutableList<FreeCouponBean>? = null

    class FreeCouponBean {
        var id: String? = null
        var cid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var amount: Int? = null
        var use_cdt: String? = null
        var expiry: String? = null
        /**
         * Defaults to 0, which FreeCouponAdapter shows as not yet received.
         * FreeCouponReceiveObserver sets it to 1.
         */
        var hasget = 0
    }

    class BannerBean {
        var pic: String? = null
    }
}
