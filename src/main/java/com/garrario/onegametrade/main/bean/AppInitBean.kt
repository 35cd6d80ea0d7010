package com.garrario.onegametrade.main.bean

import com.garrario.onegametrade.home.bean.NewHomeBean1

/** The app's switches from the server's app-init reply (SplashActivity copies them to AppConfig). */
class AppInitBean {
    var lb_sort: String? = null
    var pingbifufei: String? = null
    var status: String? = null
    var dakaitanchuang: Int? = null
    var newindex: Int? = null
    var dakaifubiao: Int? = null
    var mh_type: String? = null
    /** The home page's floating button: a picture and where it leads (AppJumpAction). */
    var fb_list: NewHomeBean1.TsListBean? = null
    /** Where the coupon popup's receive button leads (AppJumpAction). */
    var tc_list: NewHomeBean1.TsListBean? = null
}
