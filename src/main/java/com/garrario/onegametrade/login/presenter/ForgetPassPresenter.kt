/*
 * Sends the three requests of the forgot-password screen through HttpModule: a verification code,
 * the password reset and the customer-service info. Every reply, success or error, goes into the
 * shared liveData, tagged by setNum with 1, 2 or 3 so that observers can tell which request
 * answered. An error string is wrapped in a BaseResult<String>, so observers receive the same
 * wrapper type on either path.
 */
package com.garrario.onegametrade.login.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.KefuInfo
import java.util.HashMap

class ForgetPassPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        map["is_check"] = "2"
        HttpModule.getInstance().getCode(map, object : BaseResultObserver<BaseResult<*>>(
            mContext
        ) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                // A null reply posts null itself, so observers get no num tag to match on.
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }
    fun forgetPass(mobile: String,code: String,password:String) {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = code
        map["password"] = password
        HttpModule.getInstance().fogetPass(map, object : BaseResultObserver<BaseResult<*>>(
            mContext
        ) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }
    fun kefuInfo() {
        val map = HashMap<String, String>()
        // The customer-service request carries no parameters, so the map is sent empty.
        HttpModule.getInstance().kefuInfo(map, object : BaseResultObserver<BaseResult<KefuInfo?>>(
            mContext
        ) {
            override fun onSucceedListener(data: BaseResult<KefuInfo?>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }

}
