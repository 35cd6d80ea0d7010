package com.garrario.onegametrade.coupon.bean

/** The coupon hall: its banner and the game props on offer. */
class CouponHallBean {
    var top_banner: List<BannerBean>? = null
    var card_list: List<CardBean>? = null

    class BannerBean {
        var pic: String? = null
    }

    class CardBean {
        var cid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var cardname: String? = null
    }
}
