package com.garrario.onegametrade.game.pop

import android.app.Activity

/** The game's introduction. */
class GameIntroducePop(activity: Activity, content: String) : InfoPop(activity, "游戏介绍", content)
