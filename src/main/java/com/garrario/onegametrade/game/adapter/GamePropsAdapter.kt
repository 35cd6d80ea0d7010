/*
 * Binds a card row for GamePropsActivity, which handles the tap. A missing validity leaves the
 * date empty after its label, and a missing stock shows 0.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameDetailsBean

/** A game's cards (props): name, content, validity and stock; a tap receives one. */
class GamePropsAdapter(layoutResId: Int) : BaseQuickAdapter<GameDetailsBean.Card, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.Card) {
        holder.setText(R.id.tv_cardname, item.cardname)
        holder.setText(R.id.tv_cardcontent, item.cardcontent)
        holder.setText(R.id.tv_youxiaoqi, "有效期：${item.youxiaoqi ?: ""}")
        // For example, cardkucun "12" reads 剩余12, and a null cardkucun reads 剩余0.
        holder.setText(R.id.tv_kucun, "剩余${item.cardkucun ?: "0"}")
    }
}
