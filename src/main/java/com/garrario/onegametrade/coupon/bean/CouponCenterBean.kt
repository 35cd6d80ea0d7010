package com.garrario.onegametrade.coupon.bean

/** A coupon to exchange for points: pft yuan off orders of cdt yuan or more, for need_amount points. */
class CouponCenterBean {
    var coupon_id: String? = null
    var coupon_name: String? = null
    var pft: String? = null
    var cdt: String? = null
    var expiry: String? = null
    var need_amount: Int = 0
}
