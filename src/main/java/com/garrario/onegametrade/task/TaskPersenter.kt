package com.garrario.onegametrade.task

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.task.bean.SiginBean
import com.garrario.onegametrade.task.bean.TaskBean

/**
 * Points and tasks of the logged-in user: the user centre (num 1), the daily sign-in (num 2), the
 * task list (num 3), a task's reward (num 4) and the report of a share (num 9).
 */
class TaskPersenter(mContext: Activity) : RequestPresenter(mContext) {
    fun userCenter() {
        HttpModule.getInstance().userCenter(userMap(), observer<UserCenter?>(1))
    }

    fun communitySign() {
        HttpModule.getInstance().communitySign(userMap(), observer<SiginBean?>(2))
    }

    fun communityNewbieTasklist() {
        HttpModule.getInstance().communityNewbieTasklist(userMap(), observer<List<TaskBean>?>(3))
    }

    fun communityTaskReward(tid: String) {
        val map = userMap()
        map["tid"] = tid
        HttpModule.getInstance().communityTaskReward(map, observer<Any>(4))
    }

    fun taskShare(uid: String?) {
        val map = userMap()
        map["uid"] = uid ?: ""
        HttpModule.getInstance().taskShare(map, observer<Any>(9))
    }
}
