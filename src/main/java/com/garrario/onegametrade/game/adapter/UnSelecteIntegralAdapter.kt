package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

/** The points deals out of reach (too few points, or more than a tenth of the price). */
class UnSelecteIntegralAdapter(layoutResId: Int) : BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: SelecteIntegralBean) {
        holder.setText(R.id.tv_name, "${item.i}积分抵扣${item.m}元")
    }
}
