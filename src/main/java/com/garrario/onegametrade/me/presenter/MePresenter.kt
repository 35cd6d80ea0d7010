package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo
import java.util.HashMap

/** The me tab: the logged-in user's centre (num 1) and the newest app version (num 2). */
class MePresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun userCenter() {
        HttpModule.getInstance().userCenter(userMap(), observer<UserCenter?>(1))
    }

    fun getVersion() {
        HttpModule.getInstance().getVersion(HashMap(), observer<VersionVo?>(2))
    }
}
