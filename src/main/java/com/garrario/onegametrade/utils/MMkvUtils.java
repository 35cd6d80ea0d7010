/*
 * Wraps the default MMKV instance as a key-value store for the login state, two user beans and a
 * few app flags. Beans go through one shared Gson: they are saved as JSON strings and parsed back
 * on read, and saving a null bean removes its key. Logged-in therefore means the user info key
 * parses to an object. Plain strings use the same encode path, where null deletes the key and a
 * missing key reads back as "".
 */
package com.garrario.onegametrade.utils;

import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.List;

/** The app's stored values, kept in MMKV; beans are stored as JSON. */
public class MMkvUtils {
    public static final String STATUS = "status";
    private static final String USER_INFO = "user_info";
    private static final String USER_CENTER = "user_center";
    private static final Gson gson = new Gson();

    /**
     * MMKV must have been initialized before this runs.
     */
    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public static boolean isLogin() {
        // Relies on getUserInfo giving null when the key was removed by saveUserInfo(null).
        return getUserInfo() != null;
    }

    public static UserInfo getUserInfo() {
        // With nothing stored, decodeString gives null and Gson's fromJson returns null for null
        // input, so this returns null rather than throwing.
        return gson.fromJson(kv().decodeString(USER_INFO), UserInfo.class);
    }

    /** null logs out. */
    public static void saveUserInfo(UserInfo userInfo) {
        encode(USER_INFO, userInfo == null ? null : gson.toJson(userInfo));
    }

    public static UserCenter getUserCenter() {
        return gson.fromJson(kv().decodeString(USER_CENTER), UserCenter.class);
    }

    public static void saveUserCenter(UserCenter userCenter) {
        encode(USER_CENTER, userCenter == null ? null : gson.toJson(userCenter));
    }

    public static void encode(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void encode(String key, String value) {
        if (value == null) {
            kv().removeValueForKey(key);
        } else {
            kv().encode(key, value);
        }
    }

    public static boolean decodeBool(String key) {
        return kv().decodeBool(key, false);
    }

    /** "" when nothing is stored. */
    public static String decodeString(String key) {
        return kv().decodeString(key, "");
    }

    public static void saveGenerList(List<?> list) {
        // A null list is written as the JSON text "null" instead of removing the key, since Gson
        // turns null into that string.
        encode("gener_list", gson.toJson(list));
    }

    public static void saveLbSort(String value) {
        encode("lb_sort", value);
    }

    public static void saveFufeiSwite(String value) {
        encode("fufei_switch", value);
    }

    public static String getFufeiSwite() {
        return decodeString("fufei_switch");
    }

    public static void saveTodayCoup(String uid, String json) {
        // Coupon data is kept per user by appending the uid to the key; for example uid "42" uses
        // the key "today_coup_42".
        encode("today_coup_" + uid, json);
    }

    public static String getTodayCoup(String uid) {
        return decodeString("today_coup_" + uid);
    }

    /** The day ("yyyy-MM-dd") the coupon popup was last shown. */
    public static String getShowCoup() {
        return decodeString("show_coup");
    }

    public static void saveShowCoup(String day) {
        encode("show_coup", day);
    }
}
