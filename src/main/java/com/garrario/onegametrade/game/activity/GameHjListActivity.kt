package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent

/**
 * The welfare index's collection and genre lists: NewGameAccountActivity's list of accounts, taken
 * from the games of a collection (container_id) or of a genre instead of from one game.
 */
class GameHjListActivity : NewGameAccountActivity() {
    companion object {
        fun toActivity(context: Context, container_id: String) {
            val intent = Intent(context, GameHjListActivity::class.java)
            intent.putExtra("container_id", container_id)
            context.startActivity(intent)
        }

        fun toActivity(context: Context, genre_name: String, genre_id: String) {
            val intent = Intent(context, GameHjListActivity::class.java)
            intent.putExtra("intentTitle", genre_name)
            intent.putExtra("genre_id", genre_id)
            context.startActivity(intent)
        }
    }
}
