package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** How the cards are used. */
class CardTipPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "道具说明"
        findViewById<TextView>(R.id.tv_content).text = "领取道具后可在个人中心-我的道具中查看兑换码，进入游戏后在福利或礼包界面输入兑换码即可领取。"
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
