/*
 * Opens the points picker for the recharge amount typed into RechargeActivity. The chosen deal is
 * written back to the activity, which then refreshes its points view and its price view.
 */
package com.garrario.onegametrade.game.activity

import android.text.TextUtils
import android.view.View
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteIntegralPop
import com.lxj.xpopup.XPopup

/** Picks the points deal of a recharge for the amount entered, then shows the deduction and price. */
class SelectIntegralClickListener(private val activity: RechargeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The amount is trimmed, so a field holding only spaces counts as empty and the picker
        // does not open.
        val amount = activity.mEtAmount?.text.toString().trim()
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请输入充值金额")
            return
        }
        XPopup.Builder(activity.mContext)
            .asCustom(SelecteIntegralPop(activity.mContext, amount.toDouble()) { item ->
                activity.integralBean = item
                activity.setIntegralView()
                activity.setPriceView(amount)
            })
            .show()
    }
}
