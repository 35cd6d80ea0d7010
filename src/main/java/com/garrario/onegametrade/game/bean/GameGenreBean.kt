package com.garrario.onegametrade.game.bean

/** A genre of the genre grids: the same record as GenerBean (genre_id, genre_name, icon). */
typealias GameGenreBean = GenerBean
