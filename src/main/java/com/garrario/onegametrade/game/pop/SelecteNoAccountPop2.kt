/*
 * Reuses the account-result layout to tell the user they hold no account for the game. Confirm
 * closes the popup and then opens the welfare game list, while cancel only closes it.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.NewGameFlListActivity
import com.lxj.xpopup.core.CenterPopupView

/** The user holds no account to take the welfare to; leads to the welfare accounts. */
class SelecteNoAccountPop2(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_user_numget
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "暂无可用账号"
        findViewById<TextView>(R.id.tv_tips).text = "您还没有该游戏的账号，先去领取一个福利号吧"
        // The shared layout's account block is hidden because there is no login to show.
        findViewById<View>(R.id.ll_account).visibility = View.GONE
        findViewById<View>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            NewGameFlListActivity.toActivity(context)
        }
    }
}
