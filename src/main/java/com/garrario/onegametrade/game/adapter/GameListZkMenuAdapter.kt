package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.ZkIndexBean

/** The discount menu (discount index and discount centre): a discount's name. */
class GameListZkMenuAdapter(layoutResId: Int) : BaseQuickAdapter<ZkIndexBean.MenuBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ZkIndexBean.MenuBean) {
        holder.setText(R.id.tv_name, item.name)
    }
}
