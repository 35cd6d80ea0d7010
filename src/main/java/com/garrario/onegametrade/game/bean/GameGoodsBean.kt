/*
 * Holds one game goods entry as nullable strings; gamename1 and title1 return getGamename's result
 * unchanged, without the replacements the detail beans apply, and the class is not Serializable.
 */
package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

class GameGoodsBean {
  var gameid: String? = null
  var gamename: String? = null
  var title: String? = null
  var cid: String? = null
  var gameicon: String? = null
  var discount: String? = null
  var account_id: String? = null
  var account_icon: String? = null
  var u_type: String? = null
  var c_type: String? = null // 是否专属 1 专属 0正常
  var need_integral: String? = null

  val gamename1: String
    get() = CommonUtils.getGamename(gamename)

  val title1: String
    get() = CommonUtils.getGamename(title)

}
