package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCenter

/**
 * The profile: the user centre (num 1), the real-name certification, stored by the server, which
 * answers with the new user centre (num 2), and the user's messages (num 3).
 */
class UserCenterPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun userCenter() {
        HttpModule.getInstance().userCenter(userMap(), observer<UserCenter?>(1))
    }

    fun certification(realName: String, idcard: String) {
        val map = userMap()
        map["real_name"] = realName
        map["idcard"] = idcard
        HttpModule.getInstance().certification(map, observer<UserCenter?>(2))
    }

    fun messageList() {
        HttpModule.getInstance().messageList(userMap(), observer<List<MessageActivity.MessageBean>>(3))
    }
}
