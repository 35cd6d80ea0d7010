package com.garrario.onegametrade.me.bean;

/** The customer service contact the server gives (kefuInfo). */
public class KefuInfo {
    private String qq;
    private String wechat;
    private String time;

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getTime() {
        return time;
    }
}
