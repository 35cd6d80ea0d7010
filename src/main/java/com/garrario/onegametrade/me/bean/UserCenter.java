package com.garrario.onegametrade.me.bean;

import java.util.List;

/** The user centre the server gives for the logged-in account (userCenter). */
public class UserCenter {
    public String uid;
    public String username;
    public String nickname;
    public String mobile;
    /** Points balance. */
    public String integral;
    /** Platform balance in yuan. */
    public String pingtaibi;
    public int couponcount;
    /** 1 once the new-user coupon gift has been taken. */
    public int cardfuli;
    /** 1 when signed in today. */
    public Integer sign_status;
    /** Real-name verification; null when not verified. */
    public CertInfo cert_info;
    /** Recent point awards of other users, shown on the task page. */
    public List<UserIntegral> user_integral_list;
    public List<SignCenterBanner> sign_center_banner;

    public static class CertInfo {
        public String real_name;
        public String idcard;
    }

    public static class UserIntegral {
        public String username;
        public String remark;
        public String amount;
    }

    /** A banner of the sign-in page; tapping it is handed to AppJumpAction as JSON. */
    public static class SignCenterBanner {
        public String pic;
        public String page_type;
        public String jump_target;
    }
}
