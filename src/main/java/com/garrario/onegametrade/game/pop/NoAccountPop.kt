/*
 * Shows a centered no-account dialog. The close icon toggles it, and the tv_kefu button toggles it
 * and then opens an activity chosen by type.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.NewGameFlListActivity
import com.lxj.xpopup.core.CenterPopupView

class NoAccountPop(context: Context,val type: String) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            toggle()
        }
        findViewById<View>(R.id.tv_kefu).setOnClickListener {
            toggle()
            // Type "4" opens GameKjListActivity, and "5" opens NewGameFlListActivity.toZKActivity.
            // Type "3" and every other value fall through to NewGameFlListActivity.toActivity.
            if (type == "3") {
                NewGameFlListActivity.toActivity(context!!)
            } else if (type == "4") {
                GameKjListActivity.toActivity(context!!)
            } else if (type == "5") {
                NewGameFlListActivity.toZKActivity(context!!)
            } else {
                NewGameFlListActivity.toActivity(context!!)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_no_account
    }

}
