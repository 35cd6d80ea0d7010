package com.garrario.onegametrade.home.bean

import com.garrario.onegametrade.utils.CommonUtils

/** A hot game on the search screen. */
class SelecthotBean {
    var gameid: String? = null
    var gamename: String? = null
    var gameicon: String? = null

    fun getGamename1(): String {
        return CommonUtils.getGamename(gamename)
    }
}
