package com.garrario.onegametrade.game.bean

/** An order as the server keeps it: status 1 paid, 0 waiting for payment. */
class PayOrderBean {
    var title: String? = null
    var total: String? = null
    var status = 0
}
