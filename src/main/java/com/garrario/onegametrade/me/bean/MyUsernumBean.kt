package com.garrario.onegametrade.me.bean

import java.io.Serializable

/**
 * An account the user holds (bought, rented or received), as the server lists it under the user.
 * Times are in seconds.
 */
class MyUsernumBean : Serializable {
    /** The account's id (unid) and its game (cid); type "3" welfare, "4" finished, "5" discount. */
    var unid: String? = null
    var cid: String? = null
    var type: String? = null
    var title1: String? = null
    var gamename: String? = null
    var gamename1: String? = null
    var gameicon: String? = null
    var genre_str: String? = null
    var platname: String? = null
    var servername: String? = null
    var username: String? = null
    var password: String? = null
    var download_url: String? = null
    var logtime: String? = null
    /** Rent: price in yuan, hours and end time; "0.00"/"0" when bought. */
    var hire_price: String? = null
    var hire_hour: String? = null
    var hire_time: String? = null
}
