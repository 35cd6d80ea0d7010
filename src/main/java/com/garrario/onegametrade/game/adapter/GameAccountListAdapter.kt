package com.garrario.onegametrade.game.adapter

import com.garrario.onegametrade.home.adapter.SearchResult2Adapter

/** A game's (or a collection's) accounts: rows of GameGoodsBean with load more, as the search results show them. */
typealias GameAccountListAdapter = SearchResult2Adapter
