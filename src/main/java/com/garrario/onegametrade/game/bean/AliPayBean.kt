package com.garrario.onegametrade.game.bean

/** An Alipay order: the order string handed to PayTask.payV2. */
class AliPayBean {
    var pay_str: String? = null
}
