package com.garrario.onegametrade.main.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** The main screen's requests: the logged-in user's centre (num 1, handled by InitView6). */
class MainPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCenter() {
        val userInfo = MMkvUtils.getUserInfo() ?: return
        val map = HashMap<String, String>()
        map["token"] = userInfo.token
        map["uid"] = userInfo.uid
        HttpModule.getInstance().userCenter(map, object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }
}
