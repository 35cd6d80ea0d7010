package com.garrario.onegametrade.game.bean

/** A first-recharge account to top up (RechargeActivity's "data" extra). */
class VerifyAccountBean : java.io.Serializable {
    var cid: String = ""
    var plat_username: String = ""
    var gameicon: String? = null
    var gamename: String? = null
    var platname: String? = null
    var qufu: String? = null
    var juese: String? = null
    /** Discount in tenths, "8" is 8折. */
    var n_pay_discount: String? = null
}
