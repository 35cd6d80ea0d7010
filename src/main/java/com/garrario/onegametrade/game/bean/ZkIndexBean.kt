package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

/** The discount index: banner, the games at 4 and at 5 tenths, and the discount menu. */
class ZkIndexBean {
    var top_banner: List<BannerBean>? = null
    var four_list: List<GameBean>? = null
    var five_list: List<GameBean>? = null
    var custom_genre: List<MenuBean>? = null

    class BannerBean {
        var pic: String? = null
    }

    class GameBean {
        var cid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var discount: String? = null

        val gamename1: String get() = CommonUtils.getGamename(gamename)
    }

    /** A discount of the menu, opened as GameZkDetailActivity. */
    class MenuBean {
        var discount: String? = null
        var name: String? = null
    }
}
