/*
 * Holds one goods listing. Every field is a nullable string except need_rmb, a Double that
 * defaults to zero. gamename1 and title1 recompute on every read, so they reflect later changes to
 * gamename and title.
 */
package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

class GoodsListBean {
    var account_icon: String? = null
    var account_id: String? = null
    var c_type: String? = null
    var cid: String? = null
    var client_type: String? = null
    var discount: String? = null
    var free: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var need_integral: String? = null
    var need_rmb: Double = 0.00
    var paytotal: String? = null
    var title: String? = null
    var u_type: String? = null

    // Display names run through CommonUtils.getGamename
    val gamename1: String get() = CommonUtils.getGamename(gamename)
    val title1: String get() = CommonUtils.getGamename(title)

}
