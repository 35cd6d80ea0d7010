package com.garrario.onegametrade.lifecycle

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** The Kotlin presenters' shared pieces: the session's parameters and the observer that publishes a reply under its num. */
open class RequestPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    /** A new parameter map with the logged-in user's uid and token ("" when logged out). */
    protected fun userMap(): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        return map
    }

    /** Publishes the reply, parsed as a BaseResult of T, or the failure's message, under num. */
    protected inline fun <reified T> observer(num: Int) = object : BaseResultObserver<BaseResult<T>>(context()) {
        override fun onSucceedListener(data: BaseResult<T>?) {
            publish(data, num)
        }

        override fun onErrorListener(e: String) {
            publish(BaseResult<String>(e), num)
        }
    }

    @PublishedApi
    internal fun context(): Activity = mContext

    @PublishedApi
    internal fun publish(result: BaseResult<*>?, num: Int) {
        liveData.value = result?.setNum(num)
    }
}
