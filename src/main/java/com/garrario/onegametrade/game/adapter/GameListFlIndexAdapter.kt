package com.garrario.onegametrade.game.adapter

/** The welfare index's hot games: the same cells as the discount index's games. */
typealias GameListFlIndexAdapter = GameListZkIndexAdapter
