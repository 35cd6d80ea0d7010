/*
 * Models a home-page payload split into five nullable lists: hl_list pairs usernames with game
 * names, fl_list and hs_list carry listing ids (cid), titles and game names, ts_list holds
 * banner-style items with jump parameters, and genre_list holds genres with icons. Every list
 * defaults to null, so readers must handle an absent section. HlListBean and FlListBean add
 * getters that route names through CommonUtils.getGamename instead of exposing the raw field.
 */
package com.garrario.onegametrade.home.bean

import com.garrario.onegametrade.utils.CommonUtils

class NewHomeBean1 {
    var hl_list: List<HlListBean>? = null
    var fl_list: List<FlListBean>? = null
    var ts_list: List<TsListBean>? = null
    var hs_list: List<HsListBean>? = null
    var genre_list: List<GenreListBean>? = null

    inner class HlListBean {
        var username: String? = null
        var gamename: String? = null
        var type: String? = null

        /**
         * Returns gamename as processed by CommonUtils.getGamename, giving a non-null String even
         * though the field itself may be null.
         */
        fun getGamename1(): String {
            return CommonUtils.getGamename(gamename)
        }
    }

    inner class FlListBean {
        var cid: String? = null
        var gameid: String? = null
        var title: String? = null
        var gamename: String? = null
        var c_type: String? = null
        var screenshot1: String? = null

        fun getGamename1(): String {
            return CommonUtils.getGamename(gamename)
        }

        /**
         * Runs the listing title, not a game name, through the same CommonUtils.getGamename call,
         * so titles get the same handling as names.
         */
        fun getTitle1(): String {
            return CommonUtils.getGamename(title)
        }
    }


    inner class TsListBean {
        var page_type: String? = null
        var pic: String? = null
        var jump_target: String? = null
        /**
         * Jump parameters for this item, using the ParamDTO declared below; it stays null unless
         * assigned.
         */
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

    inner class HsListBean {
        var account_id: String? = null
        var cid: String? = null
        var title: String? = null
        var need_integral: String? = null
        var u_type: String? = null
        var account_icon: String? = null
        var gamename: String? = null
        /**
         * Unlike the String fields, which stay null, free defaults to 0 and need_rmb to 0.0 when
         * no value is set.
         */
        var free: Int = 0

        var need_rmb: Double = 0.0

    }


    inner class GenreListBean {

        var genre_id: String? = null
        var genre_name: String? = null
        var type: String? = null
        var icon: String? = null
    }
}
