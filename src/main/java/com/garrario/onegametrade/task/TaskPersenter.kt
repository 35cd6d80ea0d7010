package com.garrario.onegametrade.task

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.task.bean.SiginBean
import com.garrario.onegametrade.task.bean.TaskBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * Points and tasks of the logged-in user: the user centre (num 1), the daily sign-in (num 2), the
 * task list (num 3), a task's reward (num 4) and the report of a share (num 9).
 */
class TaskPersenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCenter() {
        HttpModule.getInstance().userCenter(session(), object : BaseResultObserver<BaseResult<UserCenter?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<UserCenter?>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun communitySign() {
        HttpModule.getInstance().communitySign(session(), object : BaseResultObserver<BaseResult<SiginBean?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<SiginBean?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }

    fun communityNewbieTasklist() {
        HttpModule.getInstance().communityNewbieTasklist(session(), object : BaseResultObserver<BaseResult<List<TaskBean>?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<TaskBean>?>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }

    fun communityTaskReward(tid: String) {
        val map = session()
        map["tid"] = tid
        HttpModule.getInstance().communityTaskReward(map, observer(4))
    }

    fun taskShare(uid: String?) {
        val map = session()
        map["uid"] = uid ?: ""
        HttpModule.getInstance().taskShare(map, observer(9))
    }

    private fun session(): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        return map
    }

    private fun observer(num: Int) = object : BaseResultObserver<BaseResult<*>>(mContext) {
        override fun onSucceedListener(data: BaseResult<*>?) {
            liveData.value = data?.setNum(num)
        }

        override fun onErrorListener(e: String) {
            liveData.value = BaseResult<String>(e).setNum(num)
        }
    }
}
