/*
 * Binds each collected game to a list row: its icon is loaded through GlideUtils, followed by its
 * name and a card count suffixed with 款. LoadMoreModule adds paging.
 */
package com.garrario.onegametrade.me.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.utils.GlideUtils

class CardCollectionAdapter(layoutResId: Int) :
    BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, null), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        GlideUtils.loadImg(item.gameicon,helper.getView<ImageView>(R.id.iv_gameicon))
        helper.setText(R.id.tv_gamename,item.gamename)
        // A missing card_count, or the literal text "null", shows 0. For example, "12" gives "12款"
        // and null gives "0款".
        helper.setText(R.id.tv_count,(if (item.card_count != null && item.card_count != "null") item.card_count else "0") + "款")
    }
}
