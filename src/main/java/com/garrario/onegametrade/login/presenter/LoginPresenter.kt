/*
 * Sends the password login and the user-centre request through HttpModule and publishes each reply
 * on the presenter's shared liveData, the login under num 1 and the user centre under num 3. A
 * failure is wrapped as a BaseResult of its message under the same num, so each num needs one
 * branch and the result itself tells success from failure. PhoneCodeLoginPresenter extends this
 * class.
 */
package com.garrario.onegametrade.login.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import java.util.HashMap

/** Log in with account and password (num 1), then the user centre of that session (num 3). */
open class LoginPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun login(userName: String, password: String) {
        val map = HashMap<String, String>()
        map["username"] = userName
        map["password"] = password
        HttpModule.getInstance().login(map, object : BaseResultObserver<BaseResult<UserInfo?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserInfo?>?) {
                // A null reply is published as null, because setNum is reached only through ?.
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun userCenter(map: HashMap<String, String>) {
        HttpModule.getInstance().userCenter(map, object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }
}
