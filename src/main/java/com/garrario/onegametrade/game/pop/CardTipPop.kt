package com.garrario.onegametrade.game.pop

import android.content.Context

/** How the cards are used. */
class CardTipPop(context: Context) : InfoPop(context, "道具说明", "领取道具后可在个人中心-我的道具中查看兑换码，进入游戏后在福利或礼包界面输入兑换码即可领取。")
