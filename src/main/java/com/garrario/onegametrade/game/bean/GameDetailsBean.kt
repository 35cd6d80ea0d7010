/*
 * Holds the fields of one game's detail view: nested objects for the game, flinfo, scinfo and
 * unkzinfo, plus a card list, search list, balances and a collection flag. Every class here
 * implements java.io.Serializable so the whole object graph can go through Java serialization; any
 * nested type that drops the interface makes writing the outer bean throw
 * NotSerializableException. Some properties have private setters paired with public set methods
 * that assign and return the same instance, so calls chain. The title1 and gamename1 properties
 * run the raw text through CommonUtils.getGamename and then apply literal replacements, recomputed
 * on every read and never stored.
 */
package com.garrario.onegametrade.game.bean

import com.garrario.onegametrade.utils.CommonUtils

class GameDetailsBean:java.io.Serializable {

    var flinfo: Flinfo? = null
    var gameinfo: GameinfoDTO? = null
    var scinfo: Scinfo? = null
    var unkzinfo: UnkzinfoDTO? = null
    /**
     * These default to "" rather than null, but the types still allow null, so callers must handle
     * both an empty string and null.
     */
    var discount: String? = ""
    var coupon_total: String? = ""

    var lsb_card_id: String? = null
    var lsb_card_content: String? = null

    var cardlist: List<Card>? = null



    @JvmField
    var is_collection = 0
    fun is_collection() = is_collection
    fun set_collection(n: Int) {
        is_collection = n
    }

    var type:Int? =null //类型(1.借号2.打折号) 要根据此参数值判断显示哪个价格 type为0搜索的列表中没有该属性
    var need_rmb:Double? = null //可用人民币余额
    var need_integral:String? = null //可用积分余额



    var list:List<ListDTO>? = null //搜索连接数据


    /**
     * Unlike most fields this is a non-null Int starting at 0.
     */
    var free = 0


    /**
     * platname, pics and download_url can only be changed through their set methods, each
     * returning this, so setPlatname(p).setPics(l).setDownload_url(u) works as one chain.
     */
    class GameinfoDTO:java.io.Serializable {
        var cid: String? = null
        var title: String? = null
        var gamename: String? = null
        var plat_id //平台id
                : String? = null
        var platname: String? = null
            private set
        var gameshort //英文缩写
                : String? = null
        var genre //游戏类型
                : String? = null
        var gameicon //游戏分类icon
                : String? = null
        var gameid: String? = null
        var coupontxt //优惠券描述
                : String? = null
        var pics //图片
                : List<String>? =
            null
            private set
        var video_url //视频地址
                : String? = null
        var video_pic //视频图片
                : String? = null
        var xiazaitishi //下载提示 ios专用
                : String? = null
        var is_online //下架状态0下架1上架
                : String? = null
        var gamepic //主图
                : String? = null
        var gameintro //介绍(风控)
                : String? = null
        var sort: String? = null
        var linghaoliucheng //领号流程
                : String? = null
        var client_package_name //ios包名
                : String? = null
        var client_plat_id //ios渠道id
                : String? = null
        var online_time //上线时间
                : String? = null
        var is_hot: String? = null
        var gamedes //备注  (修改挽回, 运营专用)
                : String? = null
        var download_url: String? = null
            private set

        fun setDownload_url(download_url: String?): GameinfoDTO {
            this.download_url = download_url
            return this
        }

        /**
         * Replaces every "送" with "含" in whatever getGamename returns.
         */
        val gamename1: String
            get() = CommonUtils.getGamename(gamename).replace("送", "含")


        /**
         * Replacements run in order on getGamename's result: if it returns "A送B0.1折上线", the swap
         * gives "A含B0.1折上线", then removing "0.1折" and "上线" leaves "A含B".
         */
        val title1: String
            get() = CommonUtils.getGamename(title).replace("送", "含").replace("0.1折", "").replace("0.05折", "")
                .replace("上线", "").replace("永久首续", "")

        fun setPlatname(platname: String?): GameinfoDTO {
            this.platname = platname
            return this
        }

        fun setPics(pics: List<String>?): GameinfoDTO {
            this.pics = pics
            return this
        }

    }

    /**
     * pics is only settable through setPics, which returns this; need_rmb and hire_time start as
     * "" and "0" instead of null.
     */
    class UnkzinfoDTO:java.io.Serializable {
        var unid //借号编号
                : String? = null
        var title //游戏标题
                : String? = null
        var paytotal //支付金额
                : String? = null
        var status //借号状态 1借号中 2待审核 3金额冻结 4退还账号 5返还金额  30.21开始按钮变成 我要借号 然后 80开始 按钮变成重新借号  这个status  1 借号中 2 待审核 3异常中 4 客服处理 5 返还金额 6 代充申请 7借号管家申请   80密码错误/评论/时间结束
                : String? = null
        var pics //图片
                : List<String>? = null
            private set
        var cangettime //可领取时间 借单 剩余时间
                : String? = null
        var servername: String? =
            null //角色服 借单信息显示服务区服  ,充号信息显示  充值方式  androidt 支付宝充值 wxcz  微信充值 pt app 平台内购  js  角色充值 bank 网银充值 dhq 代充券充值   offline 线下打款 repair_gma一元购  出租人下架主账号用得上  提货券
        var logtime: String? = null
        var need_rmb: String? = "" //提货券用的上
        var hire_time: String? = "0" //再次出租的剩余时间
        fun setPics(pics: List<String>?): UnkzinfoDTO {
            this.pics = pics
            return this
        }


        /**
         * Only swaps "送" for "含"; unlike GameinfoDTO.title1 it keeps discount and other suffixes
         * in the title.
         */
        val title1: String
            get() = CommonUtils.getGamename(title).replace("送", "含")
    }

    /**
     * Every field is a nullable String, so any amounts or discounts must be parsed by the caller,
     * which must also handle null.
     */
    class Scinfo:java.io.Serializable {
        var scid //商品id
                : String? = null
        var cid: String? = null
        var title //游戏标题
                : String? = null
        var price //货号
                : String? = null
        var total //总金额
                : String? = null
        var n_pay_discount //新统一折扣(基于百分制 如9折存储 90换算时除100即为9折用)
                : String? = null


        /**
         * Same single "送" to "含" swap as UnkzinfoDTO.title1.
         */
        val title1: String
            get() = CommonUtils.getGamename(title).replace("送", "含")
    }

    /**
     * title has a private setter; setTitle assigns and returns this for chaining.
     */
    class Flinfo:java.io.Serializable {
        var cid: String? = null
        var title: String? = null //多福专场
            private set
        var fldes //福利介绍
                : String? = null

        fun setTitle(title: String?): Flinfo {
            this.title = title
            return this
        }

    }


    /**
     * Every field is a nullable String except free, which is a non-null Int starting at 0.
     */
    class ListDTO:java.io.Serializable {
        var title //游戏标题
                : String? = null
        var gamename: String? = null
        var cid: String? = null
        var paytotal: String? = null //转入金额
        var client_type: String? = null //支持按钮显示条件.(icon使用 该值为1) 0部分手机不支持1全部支持2部分手机不支持且二次出租不显示
        var gameid: String? = null
        var gameicon //游戏icon
                : String? = null
        var discount: String? = null //打折付款金额
        var coupontxt: String? = null
        var c_type: String? = null
        var need_integral: String? = null
        var need_rmb: String? = null
        var u_type: String? = null
        var unid: String? = null
        var genre: String? = null
        var account_icon: String? = null
        var free = 0

        /**
         * gamename1 and title1 apply only the "送" to "含" swap, not the suffix removal in
         * GameinfoDTO.title1.
         */
        val gamename1: String
            get() = CommonUtils.getGamename(gamename).replace("送", "含")


        val title1: String
            get() = CommonUtils.getGamename(title).replace("送", "含")
    }

    /**
     * Every field, counts and times included, is a nullable String, so callers parse numbers and
     * dates themselves and handle null.
     */
    class Card:java.io.Serializable {
        var cid: String? = null
        var cardid: String? = null
        var cardname: String? = null
        var cardcontent: String? = null
        var cardkucun: String? = null
        var cardusage: String? = null
        var begintime: String? = null
        var endtime: String? = null
        var youxiaoqi: String? = null
        var need_pay_total: String? = null
        var need_pay_type: String? = null
        var need_pay_begin: String? = null
        var need_pay_end: String? = null
        var cardcountall: String? = null
        var libaokucun: String? = null
        var card_type: String? = null
        var sort: String? = null
        var label: String? = null
        var need_jifen: String? = null
    }
}
