package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

/** A game of the welfare list, titled by its newest welfare account. */
class GameFlListBean {
    var cid: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var title: String? = null

    val gamename1: String get() = CommonUtils.getGamename(gamename)
    val title1: String get() = CommonUtils.getGamename(title)
}
