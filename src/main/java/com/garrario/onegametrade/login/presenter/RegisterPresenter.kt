/*
 * Sends the user-name registration through HttpModule and publishes the reply on the presenter's
 * liveData under num 2. A failure is published as a BaseResult holding the error message, also
 * under num 2, so one branch sees both outcomes. A null reply is published as null.
 */
package com.garrario.onegametrade.login.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserInfo
import java.util.HashMap

/** Register with a user name and password; the reply (num 2) is the new, logged-in account. */
class RegisterPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun usernameRegister(username: String, password: String) {
        val map = HashMap<String, String>()
        map["username"] = username
        map["password"] = password
        HttpModule.getInstance().usernameRegister(map, object : BaseResultObserver<BaseResult<UserInfo?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserInfo?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }
}
