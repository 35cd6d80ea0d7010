package com.garrario.onegametrade.me.bean

import java.io.Serializable

/**
 * Every field is a nullable String, including numeric ones like need_integral and card_count, so
 * readers must null-check and parse them.
 */
class CollectionBean : Serializable {

    /**
    account_id //账号id
    cid //卡券id
    title //卡券名称
    need_integral //所需要积分
    c_type //卡券类型
    u_type //用户身份
    type //卡券类型
    gameicon //游戏icon
    gamename //游戏名称
    free //原价
    range //使用范围
    account_icon //微信头像
    discount //折扣信息
    card_count //卡券数量
     */
    var account_id:String?=null
    var cid:String?=null
    var title:String?=null
    var need_integral:String?=null
    var c_type:String?=null
    var u_type:String?=null
    var type:String?=null
    var gameicon:String?=null
    var gamename:String?=null
    var free:String?=null
    var range:String?=null
    var account_icon:String?=null
    var discount:String?=null
    var card_count:String?=null


}
