package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import java.util.HashMap

/** Bind a mobile to the account: a code to a mobile no account has (num 1), then the binding (num 2). */
class BindPhonePresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        map["is_check"] = "1"
        HttpModule.getInstance().getCode(map, observer<Any>(1))
    }

    fun bindMobile(phone: String, code: String) {
        val map = userMap()
        map["mobile"] = phone
        map["code"] = code
        HttpModule.getInstance().bindMobile(map, observer<UserCenter?>(2))
    }
}
