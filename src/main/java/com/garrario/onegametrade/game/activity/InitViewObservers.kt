package com.garrario.onegametrade.game.activity

// The names NewGameDetailsActivity2 registers its observers under.
typealias InitView2Observer = CardObserver
typealias InitView3Observer = AccountReceiveObserver
typealias InitView6Observer = CouponPlatObserver
typealias InitView7Observer = AccountListObserver
typealias InitView9Observer = PopupResultObserver
typealias InitView10Observer = CouponAccountObserver
