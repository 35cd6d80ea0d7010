package com.garrario.onegametrade.task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.UserCenter

/** One row of the points history: what the points were for and how many. */
class TaskIntegralAdapter(layoutResId: Int) : BaseQuickAdapter<UserCenter.UserIntegral, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: UserCenter.UserIntegral) {
        holder.setText(R.id.tv_remark, item.remark)
            .setText(R.id.tv_amount, "+${item.amount}")
    }
}
