/*
 * Both requests send the same user map with page and type, built by map. They differ only in the
 * endpoint and in the num their replies carry, so one observer can tell them apart.
 */
package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.bean.MyUsernumBean
import java.util.HashMap

/** The user's orders, the accounts bought or rented (num 1), and the user's coupons (num 3), page by page. */
class MyUsernumPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getData(page: Int, type: Int) {
        HttpModule.getInstance().userAccount(map(page, type), observer<List<MyUsernumBean>>(1))
    }

    fun getCouponData(page: Int, type: Int) {
        HttpModule.getInstance().userCoupon(map(page, type), observer<List<CouponBean>>(3))
    }

    private fun map(page: Int, type: Int): HashMap<String, String> {
        // Page and type go in as strings; page 2 and type 1 give "2" and "1".
        val map = userMap()
        map["page"] = page.toString()
        map["type"] = type.toString()
        return map
    }
}
