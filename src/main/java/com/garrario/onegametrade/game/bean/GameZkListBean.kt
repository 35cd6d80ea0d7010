/*
 * Holds one page of discount games parsed from the server; each item's gamename1 and title1 pass
 * the raw strings through CommonUtils.getGamename on every read.
 */
package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

/** A page of the discount list: games with discount accounts. */
class GameZkListBean {
    var list: List<ZkListBean>? = null

    class ZkListBean {
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
        var title: String? = null
        var discount: String? = null

        val gamename1: String get() = CommonUtils.getGamename(gamename)
        val title1: String get() = CommonUtils.getGamename(title)
    }
}
