package com.garrario.onegametrade.main

import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

/** Registered by MainActivity on its presenter; no request of MainPresenter replies to it. */
class InitView9(private val activity: MainActivity) : LiveObserver<Any?>() {
    override fun onSuccess(data: BaseResult<Any?>?) {
    }
}
