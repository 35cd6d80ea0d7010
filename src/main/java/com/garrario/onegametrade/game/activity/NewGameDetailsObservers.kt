/*
 * Builds the observers and pop-up listeners that NewGameDetailsActivity registers. Each is a
 * factory that takes the activity and returns an anonymous object bound to it. The observers read
 * replies from the activity's presenter and act only on their own num. The listeners run when the
 * user confirms a pop-up, and they either navigate or call getPlatCoupon. They share the
 * activity's state: cardTime is shown with a received card, and selecteCouponId names the voucher
 * for the picked account.
 */
package com.garrario.onegametrade.game.activity

import android.text.TextUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.me.pop.CertificationTipPop
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.lxj.xpopup.XPopup

// The handlers NewGameDetailsActivity's initView registers, as the observer classes beside them do for NewGameDetailsActivity2.

/** A received card (num 2), as CardObserver. */
fun initViewCardObserver(activity: NewGameDetailsActivity) = object : LiveObserver<CardgetBean?>() {
    override fun onSuccess(data: BaseResult<CardgetBean?>?) {
        // Other nums and null replies are ignored.
        if (data == null || data.num != 2) return
        if (data.isOk) {
            XPopup.Builder(activity.mContext)
                .asCustom(CardPop(activity.mContext, activity.cardTime, data.data?.card))
                .show()
        } else if ("no_bind_mobile" == data.state) {
            // Back presses and outside touches do not dismiss this bind-phone prompt, unlike the
            // one in GamePropsActivity.
            XPopup.Builder(activity.mContext).isViewMode(true).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(BindPhonePop(activity.mContext, object : BindPhonePop.OnConfirmListener {
                    override fun onConfirm() {
                        BindPhoneActivity.toActivity(activity.mContext)
                    }
                }))
                .show()
        } else {
            ToastUtils.show(data.msg)
        }
    }
}

/** Accounts on offer when the user has none (num 8), as AccountListObserver. */
fun initViewAccountListObserver(activity: NewGameDetailsActivity) = object : LiveObserver<Any?>() {
    override fun onSuccess(data: BaseResult<Any?>?) {
        // Only successful num 8 replies act.
        if (data == null || data.num != 8 || !data.isOk) return
        val list = data.data as List<*>?
        if ((list?.size ?: 0) > 0) {
            XPopup.Builder(activity.mContext)
                .asCustom(SelecteNoAccountPop(activity.mContext, list, object : SelecteNoAccountPop.OnClickListener {
                    override fun onMoreAccount() {
                        // "More accounts" opens the welfare list, and picking an account opens
                        // that game's details page by its cid.
                        GameFlListActivity.toActivity(activity.mContext)
                    }

                    override fun onToGameDetails(cid: String) {
                        NewGameDetailsActivity.toActivityForCid(activity.mContext, cid)
                    }
                }))
                .show()
        }
    }
}

/** Too few points: confirming leads to the tasks that earn them, as in AccountReceiveObserver. */
fun initViewUserNumgetErrListener(activity: NewGameDetailsActivity) = object : UserNumgetErrPop.OnConfirmListener {
    override fun onConfirm() {
        NewTaskActivity.toActivity(activity.mContext)
    }
}

/** Real name needed: confirming leads to certification, as in AccountReceiveObserver. */
fun initViewCertificationListener(activity: NewGameDetailsActivity) = object : CertificationTipPop.OnConfirmListener {
    override fun onConfirm() {
        CertificationActivity.toActivity(activity.mActivity)
    }
}

/** The account picked for the selected voucher, as in CouponPlatObserver. */
fun initViewCouponPlatListener(activity: NewGameDetailsActivity) = object : CouponSelecteAccount2Pop.OnConfirmListener {
    override fun onConfirm(bean: MyUsernumBean?) {
        // With no selected voucher, confirming does nothing. Otherwise the picked account's unid
        // is sent with that voucher id.
        if (!TextUtils.isEmpty(activity.selecteCouponId)) {
            activity.mPersenter.getPlatCoupon(activity.selecteCouponId, bean!!.unid)
        }
    }
}
