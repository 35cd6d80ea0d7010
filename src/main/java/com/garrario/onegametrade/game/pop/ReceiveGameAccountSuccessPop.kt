/*
 * Shows a centered popup with a received game account's username and password, the game name and a
 * bracketed platform-plus-area line, with two buttons that copy the username or password to the
 * clipboard and one that closes it. The secondary constructor stores the values, and onCreate
 * reads them once when the popup is built.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.AccountBean
import com.lxj.xpopup.core.CenterPopupView

class ReceiveGameAccountSuccessPop(context: Context): CenterPopupView(context) {

    private var account: AccountBean? = null
    private var gameName: String? = null
    private var platname: String? = null
    private var area: String? = null

    /**
     * The primary constructor leaves all four fields null, so the popup then shows empty text and
     * copies empty strings.
     */
    constructor(context: Context, account: AccountBean?, gameName: String?, area: String?, platname: String?):this(context){
        this.account = account
        this.gameName = gameName
        this.platname = platname
        this.area = area
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_receive_account_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_account).text = account?.username ?: ""
        findViewById<TextView>(R.id.tv_password).text = account?.password ?: ""
        findViewById<TextView>(R.id.tv_game_name).text = gameName ?: ""
        // The platform is wrapped in brackets before the area, so "PC" and "S1" give "[PC]S1", and
        // two nulls give "[]".
        findViewById<TextView>(R.id.tv_game_area).text = "[${platname ?: ""}]${area ?: ""}"
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dialog.dismiss()
        }

        // Each copy button reads the account again on click and copies an empty string when the
        // account is null.
        findViewById<TextView>(R.id.tv_account_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, account?.username ?: "")
        }

        findViewById<TextView>(R.id.tv_password_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, account?.password ?: "")
        }
    }
}
