/*
 * Binds each CouponPlatBean to one row showing the total, coupon count, game name and genre. The
 * adapter also implements LoadMoreModule, which lets the BaseQuickAdapter library attach its
 * load-more footer to the list.
 */
package com.garrario.onegametrade.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponPlatBean

class ItemAdapter1(layoutResId:Int) : BaseQuickAdapter<CouponPlatBean, BaseViewHolder>(layoutResId),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponPlatBean) {
        holder.setText(R.id.tv_amount,item.total)
        holder.setText(R.id.tv_condition,"共${item.num}张")
        holder.setText(R.id.tv_title,item.gamename.toString())
        holder.setText(R.id.tv_limit,item.genre.toString())
        // The last text view gets a fixed label rather than a bean field.
        holder.setText(R.id.tv_integral,"立即领取")
    }
}
