package com.garrario.onegametrade.game.adapter

/** A points deal: i points take m yuan off; the default (use) deal takes nothing off. */
class SelecteIntegralBean(var m: Double = 0.0, var i: Int = 0) {
    var use = false
}
