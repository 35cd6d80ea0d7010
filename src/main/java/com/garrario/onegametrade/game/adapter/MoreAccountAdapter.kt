package com.garrario.onegametrade.game.adapter

/** The "more accounts" list of the details page, under its older name. */
typealias MoreAccountAdapter = NewMoreAccountAdapter
