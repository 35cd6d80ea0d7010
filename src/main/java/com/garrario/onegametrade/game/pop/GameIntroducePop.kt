package com.garrario.onegametrade.game.pop

import android.app.Activity
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** The game's introduction. */
class GameIntroducePop(activity: Activity, private val content: String) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "游戏介绍"
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
