/*
 * Shows GenerBean genres with one selected cell, and keeps the selection as a position, which
 * starts at the first genre.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean

/** The genre search's genres ("全部" first): one choice, the selected cell marked. */
class GameGenreAdapter1(layoutResId: Int) : BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts at 0, the first genre in the list, which is "全部" when the list starts with it.
     */
    private var selectePosition = 0

    fun setSelectePosition(position: Int) {
        selectePosition = position
        // Every cell is rebound, so the old mark clears and the new one appears.
        notifyDataSetChanged()
    }

    fun getSelectePosition(): Int = selectePosition

    override fun convert(holder: BaseViewHolder, item: GenerBean) {
        holder.setText(R.id.tv_name, item.genre_name)
        // The item's position is found in the data through getItemPosition, and only the cell at
        // selectePosition is marked.
        holder.getView<TextView>(R.id.tv_name).isSelected = getItemPosition(item) == selectePosition
    }
}
