/*
 * Binds only a collection's name into each cell of the welfare search grid. container_id and pic
 * are not used by this adapter.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.FlIndexBean

/** The welfare index's search grid: a collection's name. */
class GameListFlSearchAdapter(layoutResId: Int) : BaseQuickAdapter<FlIndexBean.ContainerBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: FlIndexBean.ContainerBean) {
        // A null name leaves the cell's text empty.
        holder.setText(R.id.tv_name, item.name)
    }
}
