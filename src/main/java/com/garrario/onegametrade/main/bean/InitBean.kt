package com.garrario.onegametrade.main.bean

/** The server's init reply: status not "1" with type "3" and a url opens that page instead of the app. */
class InitBean {
    var status: String? = null
    var type: String? = null
    var url: String? = null
}
