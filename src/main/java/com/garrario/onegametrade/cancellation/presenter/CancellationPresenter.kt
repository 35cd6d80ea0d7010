/*
 * Each request sends its fields as a string map through HttpModule. The reply or the error text is
 * posted on the presenter's one liveData, tagged with its step number, so a single observer can
 * tell the steps apart.
 */
package com.garrario.onegametrade.cancellation.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * The three steps of cancelling the account: may it be cancelled (num 0), a code to its mobile
 * (num 1), and the cancellation with that code (num 3).
 */
class CancellationPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCancelCheck(uid: String?, token: String?) {
        val map = HashMap<String, String>()
        map["uid"] = uid ?: ""
        map["token"] = token ?: ""
        HttpModule.getInstance().userCancelCheck(map, observer(0))
    }

    fun getCodeByUser(mobile: String?) {
        // The code request takes uid and token from the stored user info, not from parameters;
        // with no stored user, both are sent empty.
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["mobile"] = mobile ?: ""
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        HttpModule.getInstance().getCodeByUser(map, observer(1))
    }

    fun userCancel(uid: String?, token: String?, code: String) {
        val map = HashMap<String, String>()
        map["uid"] = uid ?: ""
        map["token"] = token ?: ""
        map["code"] = code
        HttpModule.getInstance().userCancel(map, observer(3))
    }

    /**
     * For example, in userCancel a success posts the server's result with num 3, and a failure
     * posts BaseResult(message) with num 3. A null success body posts null, which carries no num.
     */
    private fun observer(num: Int) = object : BaseResultObserver<BaseResult<*>>(mContext) {
        override fun onSucceedListener(data: BaseResult<*>?) {
            liveData.value = data?.setNum(num)
        }

        override fun onErrorListener(e: String) {
            liveData.value = BaseResult<String>(e).setNum(num)
        }
    }
}
