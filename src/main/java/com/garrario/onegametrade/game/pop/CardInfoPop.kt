package com.garrario.onegametrade.game.pop

import android.content.Context

/** What a card holds. */
class CardInfoPop(context: Context, content: String) : InfoPop(context, "道具内容", content)
