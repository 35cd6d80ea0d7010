package com.garrario.onegametrade.me.bean

/** A coupon the user holds: amount in yuan, the game (cid, platname) and account it is for, range and expiry. */
class CouponBean {
    var cid: String? = null
    var amount: String? = null
    var platname: String? = null
    var username: String? = null
    var range: String? = null
    var expiry: String? = null
}
