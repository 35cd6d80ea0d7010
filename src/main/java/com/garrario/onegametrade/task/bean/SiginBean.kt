package com.garrario.onegametrade.task.bean

/** Reply of the daily sign-in: the points it added. */
class SiginBean {
    var integral: String? = null
}
