/*
 * Handles two platform coupon results for the game details screen. num 6 carries the accounts a
 * coupon can be assigned to, and num 7 toasts either a fixed text or the server message. Choosing
 * an account from the num 6 list calls getPlatCoupon, but only while the activity holds a
 * non-empty selecteCouponId.
 */
package com.garrario.onegametrade.game.activity

import android.text.TextUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

class CouponPlatObserver(private val activity: NewGameDetailsActivity2) : LiveObserver<Any?>() {

    override fun onSuccess(data: BaseResult<Any?>?) {
        if (data != null && data.num == 6) {
            if (data.isOk) {
                if ("ok" == data.msg) {
                    // For ok, data is cast to a mutable list of MyUsernumBean and shown in the
                    // same account picker used for card claims.
                    XPopup.Builder(activity.mContext)
                        .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as MutableList<MyUsernumBean>?, object : CouponSelecteAccount2Pop.OnConfirmListener{
                            override fun onConfirm(bean: MyUsernumBean?) {
                                // TextUtils.isEmpty is true for both null and empty, so without a
                                // selected coupon the chosen account is dropped without a request.
                                if (!TextUtils.isEmpty(activity.selecteCouponId)) {
                                    activity.mPersenter!!.getPlatCoupon(activity.selecteCouponId, bean!!.unid)
                                }
                            }
                        }))
                        .show()
                } else if ("ok1" == data.msg) {
                    // ok1 with game type 3 shows the no-account popup. Any other type, or missing
                    // help, calls indexMore2 instead.
                    if (activity.help != null && activity.help!!.data?.type != null && activity.help!!.data?.type == 3) {
                        XPopup.Builder(activity.mContext)
                            .asCustom(SelecteNoAccountPop2(activity.mContext))
                            .show()
                    } else {
                        activity.mPersenter!!.indexMore2()
                    }
                } else {
                    // Other msg values get a fixed data-error toast, and a failed num 6 result
                    // shows nothing.
                    ToastUtils.show("数据错误")
                }
            }
        } else if (data != null && data.num == 7) {
            // A num 7 result toasts a fixed success text when ok and the server message otherwise.
            if (data.isOk) {
                ToastUtils.show("领取成功")
            } else {
                ToastUtils.show(data.msg)
            }
        }
    }
}
