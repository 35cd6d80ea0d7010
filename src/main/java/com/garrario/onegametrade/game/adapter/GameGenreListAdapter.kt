package com.garrario.onegametrade.game.adapter

/** The genre search's results: rows of goods, bound as in the newest-on-shelf list. */
typealias GameGenreListAdapter = NewGameGenreListAdapter
