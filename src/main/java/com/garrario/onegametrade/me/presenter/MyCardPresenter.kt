package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCardBean

/** The props (game cards) the user holds, page by page (num 1). */
class MyCardPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getData(page: Int) {
        val map = userMap()
        map["page"] = page.toString()
        HttpModule.getInstance().userCard(map, observer<List<UserCardBean>>(1))
    }
}
