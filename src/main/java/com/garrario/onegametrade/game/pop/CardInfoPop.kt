package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** What a card holds. */
class CardInfoPop(context: Context, private val content: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "道具内容"
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
