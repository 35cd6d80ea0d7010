/*
 * Requests the user centre only when user info is saved, and sends nothing when it is not. The
 * reply, or the message of a failure, is published under num 1 through RequestPresenter's
 * observer.
 */
package com.garrario.onegametrade.main.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** The main screen's requests: the logged-in user's centre (num 1, handled by UserCenterObserver). */
class MainPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun userCenter() {
        val userInfo = MMkvUtils.getUserInfo() ?: return
        val map = HashMap<String, String>()
        map["token"] = userInfo.token
        map["uid"] = userInfo.uid
        HttpModule.getInstance().userCenter(map, observer<UserCenter?>(1))
    }
}
