package com.garrario.onegametrade.game.pop

import android.content.Context

/** Refusal: an account was received less than ten minutes ago. */
class ReceiveAccountTenMinutesPop(context: Context) : InfoPop(context, "温馨提示", "10分钟内只能领取一个账号，请稍后再来领取")
