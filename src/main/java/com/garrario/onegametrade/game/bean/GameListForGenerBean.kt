package com.garrario.onegametrade.game.bean

/** A game found by name in the coupon hall's search. */
class GameListForGenerBean {
    var gameid: String? = null
    var gamename: String? = null
}
