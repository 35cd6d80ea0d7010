package com.garrario.onegametrade.coupon.bean

/** The coupons of one game: num coupons worth total yuan together. */
class CouponPlatBean {
    var cid: String? = null
    var gamename: String? = null
    var genre: String? = null
    var total: String? = null
    var num: Int = 0
}
