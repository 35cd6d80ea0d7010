package com.garrario.onegametrade.game.bean

/** An account handed out by the server (usernumget): its login. */
class AccountBean {
    var username: String? = null
    var password: String? = null
}
