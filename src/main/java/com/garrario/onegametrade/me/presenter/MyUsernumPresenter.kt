package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/** The user's orders, the accounts bought or rented (num 1), and the user's coupons (num 3), page by page. */
class MyUsernumPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getData(page: Int, type: Int) {
        HttpModule.getInstance().userAccount(map(page, type), object : BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<MyUsernumBean>>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun getCouponData(page: Int, type: Int) {
        HttpModule.getInstance().userCoupon(map(page, type), object : BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<CouponBean>>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }

    private fun map(page: Int, type: Int): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        map["page"] = page.toString()
        map["type"] = type.toString()
        return map
    }
}
