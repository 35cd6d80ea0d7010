package com.garrario.onegametrade.utils.down.dialog.bean;

/**
 * The reply of the version check (Gson bean): the newest version and where to get it. An update
 * is offered when version_code is higher than the installed app's version code.
 */
public class VersionVo {
    /** Newest version name, e.g. "1.2.0". */
    public String version_name;
    /** Newest version code; compared with the installed one. */
    public int version_code;
    /** What the new version brings. */
    public String content;
    /** Download page of the new version. */
    public String url;
    /** 1 = the update must be taken (the dialog cannot be put off). */
    public int is_force;
}
