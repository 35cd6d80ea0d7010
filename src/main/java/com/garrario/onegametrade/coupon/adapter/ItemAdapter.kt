/*
 * Binds each CouponCenterBean to one list row by filling five text views from its fields, with
 * fixed Chinese text around some values; e.g. a cdt of 50 shows as 满50元可用.
 */
package com.garrario.onegametrade.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponCenterBean

class ItemAdapter(layoutResId:Int) : BaseQuickAdapter<CouponCenterBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CouponCenterBean) {
        holder.setText(R.id.tv_amount,item.pft)
        holder.setText(R.id.tv_condition,"满${item.cdt}元可用")
        holder.setText(R.id.tv_title,"【星途】${item.coupon_name}")
        // The expiry value is placed in a string template, so it shows as text whatever its type.
        holder.setText(R.id.tv_limit,"${item.expiry}")
        holder.setText(R.id.tv_integral,"${item.need_amount}积分兑换")
    }
}
