/*
 * Shows a centered dialog with the username, password, game name and platform from the given
 * RemarkDTO. Two buttons copy the username or password to the clipboard, and a close button
 * dismisses the dialog.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.home.bean.OrderMsgBean
import com.lxj.xpopup.core.CenterPopupView

class NewUserNumgetPop(
    context: Context,
    private val type: Int,
    private val remark: OrderMsgBean.RemarkDTO
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Each label is built by string concatenation, so a null field would appear as the text
        // "null".
        findViewById<TextView>(R.id.tv_account).text = "·账号：" + remark.username

        findViewById<TextView>(R.id.tv_password).text = "·密码：" + remark.password

        findViewById<TextView>(R.id.tv_game_name).text = "·游戏：" + remark.gamename

        findViewById<TextView>(R.id.tv_game_area).text = "·区服：[" + remark.platname + "]全区全服"

        // The copy reads remark at click time, so it copies whatever the bean holds then.
        findViewById<TextView>(R.id.tv_account_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, remark.username)
        }

        findViewById<TextView>(R.id.tv_password_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, remark.password)
        }

        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_usernumget_new
    }

    interface OnConfirmListener {
        fun onConfirm()
        fun onTofl()
    }

}
