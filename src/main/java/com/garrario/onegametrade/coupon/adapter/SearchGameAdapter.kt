/*
 * Binds each suggested game to a row by its name only; the caller's layout must hold tv_gamename.
 */
package com.garrario.onegametrade.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameListForGenerBean

/** A game suggested while typing in the coupon hall's search. */
class SearchGameAdapter(layoutResId: Int) : BaseQuickAdapter<GameListForGenerBean?, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameListForGenerBean?) {
        // A null item or a null name sets null text, which shows an empty row.
        holder.setText(R.id.tv_gamename, item?.gamename)
    }
}
