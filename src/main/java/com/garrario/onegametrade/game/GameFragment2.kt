package com.garrario.onegametrade.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garrario.onegametrade.R

/**
 * The game tab as MainActivity's "main_change_tab" event opens it: the game list
 * (GameListFragment1).
 */
class GameFragment2 : Fragment() {
    /** GameListFragment1 has no pages of its own to pick from, so the id changes nothing. */
    fun setSelecteTab(id: String?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.game_content
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(frame.id, GameListFragment1()).commit()
        }
        return frame
    }
}
