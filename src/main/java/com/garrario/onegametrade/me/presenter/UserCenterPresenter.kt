package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * The profile: the user centre (num 1), the real-name certification, stored by the server, which
 * answers with the new user centre (num 2), and the user's messages (num 3).
 */
class UserCenterPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCenter() {
        HttpModule.getInstance().userCenter(userMap(), userCenterObserver(1))
    }

    fun certification(realName: String, idcard: String) {
        val map = userMap()
        map["real_name"] = realName
        map["idcard"] = idcard
        HttpModule.getInstance().certification(map, userCenterObserver(2))
    }

    fun messageList() {
        HttpModule.getInstance().messageList(userMap(), object : BaseResultObserver<BaseResult<List<MessageActivity.MessageBean>>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<MessageActivity.MessageBean>>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }

    private fun userCenterObserver(num: Int) = object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
        override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
            liveData.value = data?.setNum(num)
        }

        override fun onErrorListener(e: String) {
            liveData.value = BaseResult<String>(e).setNum(num)
        }
    }

    private fun userMap(): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        return map
    }
}
