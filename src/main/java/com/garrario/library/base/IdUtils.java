package com.garrario.library.base;

/**
 * The promoter id (tgid) this install reports: the logged-in user's promoter when there is one,
 * else the install's own channel id.
 */
public class IdUtils {
    private static final String CHANNEL_TGID = "";
    private static String tgid = CHANNEL_TGID;

    public static void setTgid(String id) {
        tgid = id == null || id.isEmpty() ? CHANNEL_TGID : id;
    }

    public static void initTgid() {
        tgid = CHANNEL_TGID;
    }
}
