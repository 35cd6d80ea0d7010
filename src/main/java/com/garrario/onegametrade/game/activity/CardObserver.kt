/*
 * Shows the outcome of a card request on the game details screen, and acts only on results whose
 * num is 2. A successful result opens CardPop. A failure caused by a missing phone binding prompts
 * the user to bind one, and any other failure toasts the message.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.lxj.xpopup.XPopup

class CardObserver(private val activity: NewGameDetailsActivity2) : LiveObserver<CardgetBean?>() {

    override fun onSuccess(data: BaseResult<CardgetBean?>?) {
        if (data != null && data.num == 2) {
            if (data.isOk) {
                // The popup gets the activity's cardTime and the card from the result, which is
                // null when data is null.
                XPopup.Builder(activity.mContext)
                    .asCustom(CardPop(activity.mContext, activity.cardTime, data.data?.card))
                    .show()
            } else {
                if ("no_bind_mobile" == data.state) {
                    // The bind prompt is not closed by a back press or an outside tap, and
                    // confirming it opens BindPhoneActivity.
                    XPopup.Builder(activity.mContext)
                        .isViewMode(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(BindPhonePop(activity.mContext, object : BindPhonePop.OnConfirmListener {
                            override fun onConfirm() {
                                BindPhoneActivity.toActivity(activity.mContext)
                            }
                        }))
                        .show()
                } else {
                    // Every other failure state, including null, shows the server message.
                    ToastUtils.show(data.msg)
                }
            }
        }
    }
}
