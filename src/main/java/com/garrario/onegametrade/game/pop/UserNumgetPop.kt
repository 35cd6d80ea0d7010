/*
 * Fills the shared account-result layout from its constructor arguments when the popup is created.
 * The title and tips follow type, and the two flags decide whether the login block and the confirm
 * button show. The copy buttons put the username or password on the clipboard. Confirm dismisses
 * the popup before calling the listener, which may be null.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The outcome of getting an account: type 1 an account received (its login, shown with
 * showAccount), type 2 none left of the game. showConfirm adds a button that calls the listener.
 */
class UserNumgetPop(
    context: Context,
    private val type: Int,
    private val gamename: String,
    private val username: String,
    private val password: String,
    private val showAccount: Boolean,
    private val showConfirm: Boolean,
    private val onConfirmListener: OnConfirmListener?
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_user_numget
    }

    override fun onCreate() {
        super.onCreate()
        // Any type other than 2 counts as success, so an unknown type shows the success title with
        // the game name as tips.
        if (type == 2) {
            findViewById<TextView>(R.id.tv_title).text = "账号已领完"
            findViewById<TextView>(R.id.tv_tips).text = "${gamename}的账号已被领完，请稍后再来或看看其他游戏"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "领取成功"
            findViewById<TextView>(R.id.tv_tips).text = gamename
        }
        findViewById<View>(R.id.ll_account).visibility = if (showAccount) View.VISIBLE else View.GONE
        // The login texts are filled even when the block is hidden, so callers still pass strings,
        // empty ones when there is no account.
        findViewById<TextView>(R.id.tv_account).text = "账号：$username"
        findViewById<TextView>(R.id.tv_password).text = "密码：$password"
        findViewById<View>(R.id.tv_account_copy).setOnClickListener { AppUtils.putTextIntoClip(context, username) }
        findViewById<View>(R.id.tv_password_copy).setOnClickListener { AppUtils.putTextIntoClip(context, password) }
        findViewById<View>(R.id.tv_confirm).visibility = if (showConfirm) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onConfirmListener?.onConfirm()
        }
        findViewById<View>(R.id.tv_cancle).setOnClickListener { dismiss() }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
