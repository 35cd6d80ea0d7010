package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.UserCardBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** The props (game cards) the user holds, page by page (num 1). */
class MyCardPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getData(page: Int) {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        map["page"] = page.toString()
        HttpModule.getInstance().userCard(map, object : BaseResultObserver<BaseResult<List<UserCardBean>>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<UserCardBean>>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }
}
