/*
 * Binds each card list entry into a row of a load-more list: GlideUtils loads the game icon, the
 * game name is shown as given, and the card count is shown with the suffix "款".
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.utils.GlideUtils

class CardCenterAdapter(layoutResId: Int) : BaseQuickAdapter<CardListBean.CardInfoBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CardListBean.CardInfoBean) {

        GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon))
        holder.setText(R.id.tv_gamename, item.gamename)
        // card_count is joined as text, so a count of "3" shows as "3款".
        holder.setText(R.id.tv_count, item.card_count + "款")
    }
}
