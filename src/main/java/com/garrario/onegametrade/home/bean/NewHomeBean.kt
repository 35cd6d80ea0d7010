package com.garrario.onegametrade.home.bean

/** Slides of the home banners: image slides that jump (AppJumpAction) and recommended accounts. */
class NewHomeBean {
    class BannerBean {
        var page_type: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var param: NewHomeBean1.ParamDTO? = null
    }

    class RecommendBean {
        var account_id: String? = null
        var cid: String? = null
        var pic: String? = null
    }
}
