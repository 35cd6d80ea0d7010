package com.garrario.onegametrade.me.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.utils.TimeButton

/** A screen that sends a code to a mobile: once one is sent, tv_get_code counts down a minute (stopped when the screen closes). */
abstract class CodeActivity<P : BasePresenter<*>> : BaseTitleActivity<P>() {
    private var timeButton: TimeButton? = null

    protected fun codeSent() {
        ToastUtils.show("验证码发送成功")
        timeButton = TimeButton(findViewById(R.id.tv_get_code), 60000, 1000)
        timeButton!!.start()
    }

    /** The mobile with its middle five digits hidden, when it is one of 11 digits. */
    protected fun masked(mobile: String): String {
        return if (mobile.length == 11) mobile.replace(mobile.substring(3, 8), "*****") else mobile
    }

    override fun initData() {
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeButton?.cancel()
    }
}
