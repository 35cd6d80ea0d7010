package com.garrario.onegametrade.game.activity

/** The order page of buying or renting an account, as the details pages name it. */
typealias BuyOrderActivity = com.mivilix.onegametrade.game.activity.BuyOrderActivity1
