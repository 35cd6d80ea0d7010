/*
 * Carries a payment's act, order id and pay URL as nullable strings.
 */
package com.garrario.onegametrade.game.bean

class NewPayBean {
    var act: String? = null
    var order_id: String? = null
    var pay_url: String? = null
}
