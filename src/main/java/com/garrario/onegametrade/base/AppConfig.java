package com.garrario.onegametrade.base;

import com.garrario.onegametrade.home.bean.NewHomeBean1;

/** Switches the server sends at start (SplashActivity), read by the screens. */
public class AppConfig {
    /** Time the app process started, for the start-up log. */
    public static long TIME_STAMP = System.currentTimeMillis();
    /** "1": free-claim (welfare) mode; anything else: rental mode. */
    public static String mh_type = "";
    /** "2": show the download parts of the account screens. */
    public static String status;
    /** 1: show the coupon popup on the home screen. */
    public static int dakaitanchuang;
    /** 1: show the floating button on the home page. */
    public static int dakaifubiao;
    public static int newindex;
    /** The home page's floating button (picture and jump), or null. */
    public static NewHomeBean1.TsListBean home_fb;
    /** Where the coupon popup leads, or null. */
    public static NewHomeBean1.TsListBean home_tc;
}
