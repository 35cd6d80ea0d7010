package com.garrario.onegametrade.game.adapter

/** The genre search's letters ("全部", A to Z): one choice, as the type grid. */
typealias GameGenreAdapter2 = GameGenreAdapter
