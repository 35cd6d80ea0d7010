/*
 * Holds a game list response: each GameBean carries a game's id, name and icon, and top_banner
 * holds banner entries typed by FreeCouponListBean's BannerBean. The nested BannerBean and
 * ParamDTO describe a banner and its jump parameters.
 */
package com.garrario.onegametrade.home.bean

import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.utils.CommonUtils

class GameListBean {
    var list: List<GameBean>? = null
    var top_banner: List<FreeCouponListBean.BannerBean>? = null

    /**
     * Declared inner, so every GameBean instance is bound to an enclosing GameListBean.
     */
    inner class GameBean {
        var gameid: String? = null
        var gamename: String? = null
        var gameicon: String? = null

        /**
         * Passes the nullable gamename through CommonUtils.getGamename and returns its non-null
         * String result.
         */
        fun getGamename1(): String {
            return CommonUtils.getGamename(gamename)
        }
    }


    inner class BannerBean {

        var title: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var page_type: String? = null
        var client_type: String? = null
        var page_name: String? = null
        var page_id: String? = null
        var at_group: String? = null
        var param: ParamDTO? = null

    }

    inner class ParamDTO {
        var container_id: String? = null
        var target_url: String? = null
        var title: String? = null
        var content: String? = null
        var picUrl: String? = null
        var url: String? = null
        var cid: String? = null
        var unid: String? = null

    }
}
