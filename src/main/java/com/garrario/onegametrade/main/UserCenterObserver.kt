package com.garrario.onegametrade.main

import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.MMkvUtils

/** The user-centre reply (num 1) that MainActivity asks for after a login: kept, and the screens told. */
class UserCenterObserver(private val activity: MainActivity) : LiveObserver<UserCenter?>() {
    override fun onSuccess(data: BaseResult<UserCenter?>?) {
        if (data != null && data.num == 1 && data.isOk && data.data != null) {
            MMkvUtils.saveUserCenter(data.data)
            LiveDataBus.get().with("up_data_center_info").value = ""
        }
    }
}
