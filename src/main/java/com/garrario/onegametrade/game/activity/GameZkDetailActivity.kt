package com.garrario.onegametrade.game.activity

/** A discount list of the discount index, by discount or by genre: NewGameFlListActivity's discount page. */
typealias GameZkDetailActivity = NewGameFlListActivity
