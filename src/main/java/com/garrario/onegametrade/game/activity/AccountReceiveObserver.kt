/*
 * Turns the account-claim result for the game details screen into a popup or toast. onSuccess acts
 * only on results whose num is 3. A successful result shows the claimed account with the game
 * name, server and platform read from the activity's help data. A failed result is routed by its
 * state string to a matching popup, or to a toast of its message when the state is unknown. Every
 * popup is built with XPopup on the activity's mContext, and two of them open another activity
 * when confirmed.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.pop.ReceiveAccountTenMinutesPop
import com.garrario.onegametrade.game.pop.ReceiveGameAccountSuccessPop
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.game.pop.UserNumgetPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.pop.CertificationTipPop
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.lxj.xpopup.XPopup

/**
 * Keeps a reference to the activity, so help data and contexts are read when each result arrives
 * rather than when the observer is created.
 */
class AccountReceiveObserver(private val activity: NewGameDetailsActivity2) : LiveObserver<AccountBean?>() {

    override fun onSuccess(data: BaseResult<AccountBean?>?) {
        // A null result, or any num other than 3, is ignored with no feedback.
        if (data != null && data.num == 3) {
            if (data.isOk) {
                // Nothing is shown on success unless help and its data are already loaded.
                if (activity.help != null && activity.help!!.data != null) {
                    // Without server info the account is valid on all servers
                    val server =
                        if (activity.help!!.data?.unkzinfo != null && activity.help!!.data!!.gameinfo != null) activity.help!!.data
                            ?.unkzinfo?.servername ?: "" else "全区全服"
                    // Types 3, 5 and 4 each show the same success popup with the same arguments;
                    // any other type, including null, shows nothing. Example: if unkzinfo is
                    // present but servername is null, the server label is empty; if unkzinfo or
                    // gameinfo is missing, it is the all-servers label.
                    if (activity.help!!.data?.type != null && activity.help!!.data?.type == 3) {
                        XPopup.Builder(activity.mContext)
                            .asCustom(
                                ReceiveGameAccountSuccessPop(
                                    activity.mContext,
                                    data.data,
                                    activity.help!!.data?.gameinfo!!.gamename,
                                    server,
                                    activity.help!!.data?.gameinfo?.platname
                                )
                            )
                            .show()
                    } else if (activity.help!!.data?.type != null && activity.help!!.data?.type == 5) {
                        XPopup.Builder(activity.mContext)
                            .asCustom(
                                ReceiveGameAccountSuccessPop(
                                    activity.mContext,
                                    data.data,
                                    activity.help!!.data?.gameinfo!!.gamename,
                                    server,
                                    activity.help!!.data?.gameinfo?.platname
                                )
                            )
                            .show()
                    } else if (activity.help!!.data?.type != null && activity.help!!.data?.type == 4) {
                        XPopup.Builder(activity.mContext)
                            .asCustom(
                                ReceiveGameAccountSuccessPop(
                                    activity.mContext,
                                    data.data,
                                    activity.help!!.data?.gameinfo!!.gamename,
                                    server,
                                    activity.help!!.data?.gameinfo?.platname
                                )
                            )
                            .show()
                    }
                }
            } else {
                // A failed result is dispatched on state. The constant is compared first, so a
                // null state falls through to the toast. ok1 opens UserNumgetPop with 2 and the
                // game name, and with empty, false and null values for the remaining arguments.
                if ("ok1" == data.state) {
                    XPopup.Builder(activity.mContext)
                        .asCustom(UserNumgetPop(activity.mContext, 2, activity.help!!.getGamename(), "", "", false, false, null))
                        .show()
                } else if ("ok2" == data.state) {
                    // ok2 shows the ten-minutes popup, which takes no data from the result.
                    XPopup.Builder(activity.mContext)
                        .asCustom(ReceiveAccountTenMinutesPop(activity.mContext))
                        .show()
                } else if ("err1" == data.state) {
                    // Confirming the err1 popup sends the user to the task screen.
                    XPopup.Builder(activity.mContext)
                        .asCustom(UserNumgetErrPop(activity.mContext, object : UserNumgetErrPop.OnConfirmListener {
                            override fun onConfirm() {
                                NewTaskActivity.toActivity(activity.mContext)
                            }
                        }))
                        .show()
                } else if ("ok3" == data.state) {
                    // For ok3, a back press does not close the certification tip but a tap outside
                    // does. Confirming opens CertificationActivity from mActivity rather than
                    // mContext.
                    XPopup.Builder(activity.mContext).isViewMode(true).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(
                            CertificationTipPop(activity.mContext,
                                object : CertificationTipPop.OnConfirmListener {
                                    override fun onConfirm() {
                                        CertificationActivity.toActivity(activity.mActivity)
                                    }
                                })
                        )
                        .show()
                } else {
                    // Any other state, including null, shows the server's message as a toast.
                    ToastUtils.show(data.msg)
                }
            }
        }
    }
}
