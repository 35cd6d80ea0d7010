package com.garrario.onegametrade.game.activity

/** The coupons of the daily coupon screen, as NewGameDetailsActivity names them. */
typealias RedeemBanner = com.garrario.onegametrade.me.bean.MyCoupListBean
