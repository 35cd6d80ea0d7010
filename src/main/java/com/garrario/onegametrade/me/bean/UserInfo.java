package com.garrario.onegametrade.me.bean;

/** The logged-in account: its ids and the session token that requests carry. */
public class UserInfo {
    public String uid;
    public String token;
    public String username;
    public String tgid;
    public String mobile;
}
