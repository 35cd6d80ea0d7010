package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameGenreBean

/** The genre grid of the welfare and discount indexes: a genre's name. */
class GameListGenreAdapter(layoutResId: Int) : BaseQuickAdapter<GameGenreBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameGenreBean) {
        holder.setText(R.id.tv_name, item.genre_name)
    }
}
