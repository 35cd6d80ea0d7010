/*
 * Binds a CouponCenterBean to one row. tv_next is registered as a child click, so the exchange is
 * handled by the child-click listener set on the adapter.
 */
package com.garrario.onegametrade.task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponCenterBean

/** A coupon to exchange for points in the coupon hall; tv_next exchanges it. */
class NewTaskCouponAdapter(layoutResId: Int) : BaseQuickAdapter<CouponCenterBean, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.tv_next)
    }

    override fun convert(holder: BaseViewHolder, item: CouponCenterBean) {
        // With cdt 50 and need_amount 200 the row shows "满50元可用" and "200积分"; pft is shown as
        // given.
        holder.setText(R.id.tv_amount, item.pft)
            .setText(R.id.tv_condition, "满${item.cdt}元可用")
            .setText(R.id.tv_title, item.coupon_name)
            .setText(R.id.tv_integral, "${item.need_amount}积分")
    }
}
