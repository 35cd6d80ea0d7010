/*
 * Lists points deals with one of them ticked. The ticked position is stored in this adapter, and
 * setting it redraws the list.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

/** The points deals the user can take; the selected one is ticked. */
class SelecteIntegralAdapter(layoutResId: Int) : BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts at 0, the first deal. Each change redraws every row so that the old tick clears.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: SelecteIntegralBean) {
        // The use flag marks the no-points choice. For example, i 100 and m 1.0 read 100积分抵扣1.0元.
        holder.setText(R.id.tv_name, if (item.use) "不使用积分抵扣" else "${item.i}积分抵扣${item.m}元")
        holder.setImageResource(R.id.iv_check,
            if (getItemPosition(item) == selectedPosition) R.mipmap.icon_pay_selected else R.mipmap.icon_pay_unselected)
    }
}
