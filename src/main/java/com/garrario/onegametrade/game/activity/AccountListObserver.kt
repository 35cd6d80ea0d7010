/*
 * Reacts to a successful result tagged 8 by showing an account popup over the owning
 * NewGameDetailsActivity2, using its mContext both for the popup and for starting further screens.
 * A missing or empty list shows nothing. The popup's two callbacks lead either to the account list
 * screen or to the details screen for a chosen cid.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.lxj.xpopup.XPopup

/**
 * 账号列表的 返回消息 处理类
 */
class AccountListObserver(var activity: NewGameDetailsActivity2) : LiveObserver<Any?>() {

    override fun onSuccess(data: BaseResult<Any?>?) {
        if (data == null) return

        // The num tag tells which request this result answers; failed results and other tags fall
        // through untouched, so only the account list response is handled here.
        if (data.num == 8 && data.isOk) {
            //账号列表
            if (data.data != null) {
                val list = data.data as List<*>?
                if ((list?.size!! > 0)) {
                    // The casts assume data.data is a list; a list of size 0 builds no popup at
                    // all.
                    XPopup.Builder(activity.mContext)
                            .asCustom(SelecteNoAccountPop(activity.mContext, data.data as MutableList<*>?, object : SelecteNoAccountPop.OnClickListener {
                                override fun onMoreAccount() {
                                    //跳转 账号列表
                                    GameFlListActivity.toActivity(activity.mContext)
                                }

                                // The cid comes from whichever entry the user picked in the popup.
                                override fun onToGameDetails(cid: String) {
                                    //跳转 游戏详情界面
                                    NewGameDetailsActivity2.toActivityForCid(activity.mContext, cid)
                                }

                            }))
                            .show()
                }
            }
        }
    }

}
