package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo
import java.util.HashMap

/** The me tab: the logged-in user's centre (num 1) and the newest app version (num 2). */
class MePresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCenter() {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        HttpModule.getInstance().userCenter(map, object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun getVersion() {
        HttpModule.getInstance().getVersion(HashMap(), object : BaseResultObserver<BaseResult<VersionVo?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<VersionVo?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }
}
