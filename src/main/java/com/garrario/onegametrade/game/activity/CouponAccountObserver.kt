/*
 * Handles the account list for a card claim, acting only on results whose num is 11. It branches
 * on msg rather than state, and a failed result shows nothing.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

class CouponAccountObserver(private val activity: NewGameDetailsActivity2) : LiveObserver<Any?>() {

    override fun onSuccess(data: BaseResult<Any?>?) {
        if (data != null && data.num == 11) {
            if (data.isOk) {
                if ("ok" == data.msg) {
                    // For ok, data is cast to a list of MyUsernumBean and offered for selection.
                    // Picking an account requests the card with the activity's selectedCardid,
                    // that account's unid and the game's cid.
                    XPopup.Builder(activity.mContext)
                        .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as List<MyUsernumBean>?, object : CouponSelecteAccount2Pop.OnConfirmListener{
                            override fun onConfirm(bean: MyUsernumBean?) {
                                activity.mPersenter!!.getCard(activity.selectedCardid, bean!!.unid, activity.help!!.data?.gameinfo!!.cid)
                            }
                        }))
                        .show()
                } else if ("ok1" == data.msg) {
                    // ok1 means there is no account to choose. The popup receives type as text,
                    // which becomes the string null when type is null.
                    XPopup.Builder(activity.mContext)
                        .asCustom(NoAccountPop(activity.mContext, activity.help!!.data?.type.toString()))
                        .show()
                } else {
                    // Any other msg gets a fixed data-error toast.
                    ToastUtils.show("数据错误")
                }
            }
        }
    }
}
