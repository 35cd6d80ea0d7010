/*
 * A base popup that puts a fixed title and body text into one shared layout. Its subclasses pass
 * only their own title and text, so changing the layout or its ids here changes all of them.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/** A title and a text to read (yhjy_pop_card_info), closed by its close button. */
open class InfoPop(context: Context, private val title: String, private val content: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
