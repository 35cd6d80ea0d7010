package com.garrario.onegametrade.game.bean

/** A game's voucher; hasget is 1 once the user has received it. */
class PlatCouponBean {
    var coupon_id: String? = null
    var amount: Int? = null
    var use_cdt: String? = null
    var range: String? = null
    var expiry: String? = null
    var hasget = 0
}
