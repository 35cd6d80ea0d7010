/*
 * Groups a list of GameKjInfo entries with a list of top banners. Both lists start null, and each
 * banner may carry a ParamDTO.
 */
package com.garrario.onegametrade.game.bean

class NewGameKjBean {
    var list: List<GameKjInfo>? = null
    var top_banner: List<BannerBean>? = null

    /**
     * As an inner class, each BannerBean holds a reference to an outer NewGameKjBean and can only
     * be created through one. The same holds for ParamDTO and GameKjInfo.
     */
    inner class BannerBean {
        var at_group: String? = null
        var client_type: String? = null
        var jump_target: String? = null
        var page_id: String? = null
        var page_name: String? = null
        var page_type: String? = null
        var param: ParamDTO? = null
        var pic: String? = null
        var title: String? = null

    }

    inner class ParamDTO {
        var container_id: String? = null
        var url: String? = null
        var unid: String? = null
        var title: String? = null
        var cid: String? = null
        var content: String? = null
        var picUrl: String? = null
        var target_url: String? = null

    }

    inner class GameKjInfo {

        var account_icon: String? = null
        var account_id: String? = null
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
        var need_integral: String? = null
        var need_rmb: Double = 0.00
        var title: String? = null
        var u_type: String? = null

    }

}
