package com.garrario.onegametrade.game.bean

/** A page of the card centre: the games that give cards. */
class CardListBean {
    var list: MutableList<CardInfoBean>? = null

    class CardInfoBean {
        var cid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var card_count: String? = null
    }
}
