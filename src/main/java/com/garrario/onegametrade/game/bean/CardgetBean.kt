package com.garrario.onegametrade.game.bean

/** A received card: its code. */
class CardgetBean {
    var card: String? = null
}
