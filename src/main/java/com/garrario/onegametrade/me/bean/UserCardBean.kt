package com.garrario.onegametrade.me.bean

/** A prop (game card) the user holds: its game, its name, the card code and how to use it. */
class UserCardBean {
    var cid: String? = null
    var gamename: String? = null
    var cardname: String? = null
    var card: String? = null
    var cardcontent: String? = null
}
