package com.garrario.onegametrade.me.bean

/** A coupon handed to the user, as the daily-coupon screen shows it. */
class MyCoupListBean {
    var coupon_name: String? = null
    var amount: String? = null
    var range: String? = null
    var expiry: String? = null
}
