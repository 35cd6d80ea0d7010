/*
 * Handles the result tagged 10 for NewGameDetailsActivity2, choosing what to do by its msg string.
 * With "ok" the user picks an account, and its unid goes with the current game's cid to the
 * presenter's getcardyj. With "ok1" the game's type decides between a no-account popup and a call
 * to indexMore2. Any other message shows a data-error toast.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

class PopupResultObserver(var activity: NewGameDetailsActivity2) : LiveObserver<Any?>() {

    override fun onSuccess(data: BaseResult<Any?>?) {
        if (data == null) return

        if (data.num == 10 && data.isOk) {
            // Here msg selects a sub-case rather than holding text for the user; "ok" means data
            // holds the accounts to choose from.
            if ("ok" == data.msg) {

                XPopup.Builder(activity.mContext)//选择账号
                        .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as MutableList<*>?, object : CouponSelecteAccount2Pop.OnConfirmListener {
                            override fun onConfirm(bean: MyUsernumBean?) {
                                // Runs only after confirm; the picked bean and the activity's help
                                // data with its gameinfo must all be set, or the !! operators
                                // throw.
                                activity.mPersenter!!.getcardyj(bean!!.unid, activity.help!!.data?.gameinfo!!.cid)
                            }
                        }))
                        .show()

            } else if ("ok1" == data.msg) {

                // Only when help data exists and its type is 3 is the no-account popup shown;
                // missing help data falls to the else branch.
                if (activity.help != null && activity.help!!.data != null && activity.help!!.data?.type == 3) {
                    //没有账号--弹框
                    XPopup.Builder(activity.mContext)
                            .asCustom(SelecteNoAccountPop2(activity.mContext))
                            .show()
                } else {
                    // Every other case calls the presenter's indexMore2 with no popup; mPersenter
                    // must be non-null here.
                    activity.mPersenter!!.indexMore2()
                }
            } else {
                ToastUtils.show("数据错误")
            }
        }
    }

}
