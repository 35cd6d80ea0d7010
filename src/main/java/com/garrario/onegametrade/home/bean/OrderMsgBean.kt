package com.garrario.onegametrade.home.bean

/** An order message; its remark carries the account handed out. */
class OrderMsgBean {
    class RemarkDTO {
        var username: String? = null
        var password: String? = null
        var gamename: String? = null
        var platname: String? = null
    }
}
