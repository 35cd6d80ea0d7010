/*
 * login runs the callback at once for a logged-in user. Otherwise it only opens the login screen,
 * and the callback is not run.
 */
package com.garrario.onegametrade.me.bean

import android.content.Context
import android.content.Intent
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.ServiceActivity
import com.garrario.onegametrade.utils.MMkvUtils

/** Runs a step for the logged-in user (else opens login), and opens the customer service page. */
object UserInfoUtil {
    interface OnLoginCallBack {
        fun onCallBack()
    }

    fun login(callBack: OnLoginCallBack) {
        if (MMkvUtils.isLogin()) {
            callBack.onCallBack()
        } else {
            val context = BaseApplication.getInstance()
            // The context is the application, not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
            // to start an activity from it.
            context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun toOnLineKeFu(context: Context) {
        context.startActivity(Intent(context, ServiceActivity::class.java))
    }
}
