/*
 * Shows a received card's code and its validity date in a centred popup; tv_copy puts the code on
 * the clipboard and tv_close dismisses it.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** A received card: its code, with a copy button, and until when it is valid. */
class CardPop(context: Context, private val time: String?, private val card: String?) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card
    }

    override fun onCreate() {
        super.onCreate()
        // A null card or time shows as empty text, and a null card copies an empty string to the
        // clipboard.
        findViewById<TextView>(R.id.tv_card).text = card ?: ""
        findViewById<TextView>(R.id.tv_time).text = "有效期：${time ?: ""}"
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, card ?: "")
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
