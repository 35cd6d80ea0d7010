/*
 * Binds each CouponPlatBean to a row showing game name, genre, total and coupon count.
 * LoadMoreModule gives the adapter its library's load-more support for paged results.
 */
package com.garrario.onegametrade.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponPlatBean

/** A game's coupons in the coupon hall, page by page. */
class NewCouponCenterGameCouponAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponPlatBean?, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponPlatBean?) {
        // The count goes into the Chinese text, so num 3 shows as 共3张 ("3 in all").
        holder.setText(R.id.tv_gamename, item?.gamename)
            .setText(R.id.tv_genre, item?.genre)
            .setText(R.id.tv_total, item?.total)
            .setText(R.id.tv_num, "共${item?.num}张")
    }
}
