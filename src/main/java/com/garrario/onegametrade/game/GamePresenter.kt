package com.garrario.onegametrade.game

import com.garrario.onegametrade.game.presenter.GameListPresenter

/** The genre search's presenter: the game lists' one, whose goodsList also takes genre and initials. */
typealias GamePresenter = GameListPresenter
