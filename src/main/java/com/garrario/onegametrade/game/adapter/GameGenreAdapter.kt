/*
 * Shows a grid of strings with one selected cell, and keeps the selection as a position rather
 * than as an item.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

/** One choice of the genre search's grids (type or letter): the selected cell is marked. */
class GameGenreAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    /**
     * Starts at 0, so the first cell is selected before any tap.
     */
    private var selectePosition = 0

    fun setSelectePosition(position: Int) {
        selectePosition = position
        // Every cell is rebound, because both the old and the new selected cells change.
        notifyDataSetChanged()
    }

    fun getSelectePosition(): Int = selectePosition

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
        // getItemPosition looks the item up in the data by equality. With duplicate strings, every
        // copy matches the first one's position, so only the first copy can be marked.
        holder.getView<TextView>(R.id.tv_name).isSelected = getItemPosition(item) == selectePosition
    }
}
