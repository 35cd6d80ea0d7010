/*
 * Renders each coupon row from CouponBean fields and registers tv_state as a child click target
 * for the host list.
 */
package com.garrario.onegametrade.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.CouponBean

/**
 * 我的代金券
 */
class MyCouponAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(layoutResId, null), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(helper: BaseViewHolder, item: CouponBean) {
        // Values are joined as they are. For example, amount 10 gives "10元代金券", and platname A
        // gives "[A]" followed by the username.
        helper.setText(R.id.tv_amount, item.amount+ "元代金券")
            .setText(R.id.tv_platname, "[" + item.platname + "]" + item.username)
            .setText(R.id.tv_range, "${item.range}")
            .setText(R.id.tv_expiry, "·"+item.expiry)
    }

}
