/*
 * Holds one genre entry; genre_name changes only through setGenre_name, which returns this for
 * chaining.
 */
package com.garrario.onegametrade.game.bean

class GenerBean {
    var genre_id: String? = null
    var genre_name: String? = null
        private set

    fun setGenre_name(genre_name: String?): GenerBean {
        this.genre_name = genre_name

        return this
    }

    var icon: String? = null
    var isS = false
    var type: String? = null
}
