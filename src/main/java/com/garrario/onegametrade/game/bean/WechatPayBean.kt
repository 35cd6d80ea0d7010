package com.garrario.onegametrade.game.bean

import com.google.gson.annotations.SerializedName

/** A WeChat pay order, copied into a PayReq. */
class WechatPayBean {
    var appid: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    @SerializedName("package")
    var packageX: String = ""
    var noncestr: String = ""
    var timestamp: Long = 0
    var sign: String = ""
}
