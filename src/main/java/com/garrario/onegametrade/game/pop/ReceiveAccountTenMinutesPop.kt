package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** Refusal: an account was received less than ten minutes ago. */
class ReceiveAccountTenMinutesPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "温馨提示"
        findViewById<TextView>(R.id.tv_content).text = "10分钟内只能领取一个账号，请稍后再来领取"
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
