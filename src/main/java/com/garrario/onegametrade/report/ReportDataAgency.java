package com.garrario.onegametrade.report;

import com.garrario.library.utils.ILog;

/**
 * Reports log-ins and registrations to the analytics service. That service is not part of this
 * build: each report is logged.
 */
public class ReportDataAgency {
    private static final ReportDataAgency instance = new ReportDataAgency();

    public static ReportDataAgency getInstance() {
        return instance;
    }

    public void login(String account, String tgid) {
        ILog.d("ReportDataAgency", "login " + account + " " + tgid);
    }

    public void register(String uid, String account, String tgid) {
        ILog.d("ReportDataAgency", "register " + uid + " " + account + " " + tgid);
    }
}
