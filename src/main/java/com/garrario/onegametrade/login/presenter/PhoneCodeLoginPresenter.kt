package com.garrario.onegametrade.login.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.me.bean.UserInfo
import java.util.HashMap

/**
 * Log in with a code sent to the mobile: the code (num 1), the login that finds or creates the
 * account (num 2), then the user centre of that session (num 3, as in LoginPresenter).
 */
class PhoneCodeLoginPresenter(mContext: Activity) : LoginPresenter(mContext) {
    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        HttpModule.getInstance().getCode(map, object : BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun mobLogin(phone: String, code: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        map["code"] = code
        HttpModule.getInstance().mobLogin(map, object : BaseResultObserver<BaseResult<UserInfo?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserInfo?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }
}
