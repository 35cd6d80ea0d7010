package com.garrario.onegametrade.home.bean

/** An order message: the remark carries the account handed out. */
class OrderMsgBean {
    var remark: RemarkDTO? = null

    class RemarkDTO {
        var username: String? = null
        var password: String? = null
        var gamename: String? = null
        var platname: String? = null
    }
}
