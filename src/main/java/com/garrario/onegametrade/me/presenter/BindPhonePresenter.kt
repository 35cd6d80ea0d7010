package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** Bind a mobile to the account: a code to a mobile no account has (num 1), then the binding (num 2). */
class BindPhonePresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        map["is_check"] = "1"
        HttpModule.getInstance().getCode(map, object : BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun bindMobile(phone: String, code: String) {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        map["mobile"] = phone
        map["code"] = code
        HttpModule.getInstance().bindMobile(map, object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }
}
