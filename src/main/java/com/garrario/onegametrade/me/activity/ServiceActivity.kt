/*
 * loadData asks the presenter for the service contact, and the observer registered in initView
 * fills the QQ, WeChat and hours text views from the reply. Only replies with num 3 are handled,
 * so replies to the shared presenter's other requests pass by. A failed reply, or one without
 * data, calls loadFailure; a filled one calls loadSuccess.
 */
package com.garrario.onegametrade.me.activity

import android.os.Bundle
import android.widget.TextView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.ForgetPassPresenter
import com.garrario.onegametrade.me.bean.KefuInfo

/**
 * The online service page: the service QQ, WeChat and hours, from the server's kefuInfo (num 3 of
 * the presenter that the forgotten-password page uses for the same request).
 */
class ServiceActivity : BaseTitleActivity<ForgetPassPresenter>() {
    override fun getPersenter(): ForgetPassPresenter {
        return ForgetPassPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_service
    }

    override fun getTitleName(): String {
        return "在线客服"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPersenter!!.observe(object : LiveObserver<KefuInfo>() {
            override fun onSuccess(data: BaseResult<KefuInfo>?) {
                // Replies to the presenter's other requests reach this same observer; num 3 picks
                // out the kefuInfo reply.
                if (data != null && data.num == 3) {
                    if (data.isOk && data.data != null) {
                        findViewById<TextView>(R.id.tv_qq).text = data.data.qq
                        findViewById<TextView>(R.id.tv_wechat).text = data.data.wechat
                        findViewById<TextView>(R.id.tv_time).text = data.data.time
                        loadSuccess()
                    } else {
                        loadFailure()
                    }
                }
            }
        })
    }

    override fun initData() {
    }

    override fun loadData() {
        // The reply is handled by the observer that initView has already registered.
        mPersenter!!.kefuInfo()
    }
}
