package com.garrario.library.utils;

/** Addresses of the server's web pages, under the server address given to init at start. */
public class H5Url {
    public static String APP_REGISTRATION_PROTOCOL;
    public static String APP_PRIVACY_PROTOCOL;
    public static String APP_CANCELLTION_PROTOCOL;
    public static String share;
    public static String wenjuan;

    public static void init(String baseUrl) {
        APP_REGISTRATION_PROTOCOL = baseUrl + "h5/registration.html";
        APP_PRIVACY_PROTOCOL = baseUrl + "h5/privacy.html";
        APP_CANCELLTION_PROTOCOL = baseUrl + "h5/cancellation.html";
        share = baseUrl + "h5/share.html";
        wenjuan = baseUrl + "h5/wenjuan.html";
    }
}
