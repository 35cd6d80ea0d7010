/*
 * Binds the first-recharge voucher rows for FreeCouponActivity, with load-more support for paging.
 * A row's look depends on hasget, which FreeCouponReceiveObserver sets to 1 after a voucher is
 * received.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.utils.GlideUtils

/** First-recharge vouchers, page by page; tv_state receives one not yet received. */
class FreeCouponAdapter(layoutResId: Int) :
    BaseQuickAdapter<FreeCouponListBean.FreeCouponBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    init {
        // Taps on tv_state reach the activity's child click listener rather than the item click
        // listener.
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(holder: BaseViewHolder, item: FreeCouponListBean.FreeCouponBean) {
        GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon))
        holder.setText(R.id.tv_gamename, item.gamename)
        // Missing fields fall back so the row still reads sensibly. For example, use_cdt "100" and
        // amount 10 give 100减10元代金券, and a null amount gives 0.
        holder.setText(R.id.tv_amount, "${item.use_cdt ?: ""}减${item.amount ?: 0}元代金券")
        holder.setText(R.id.tv_expiry, item.expiry ?: "")
        val tvState = holder.getView<TextView>(R.id.tv_state)
        // Only hasget 0 is offered as receivable. Any other value shows as received, with the grey
        // background.
        if (item.hasget == 0) {
            tvState.setBackgroundResource(R.drawable.shape_8_radius_10eba4_0bcea2_right)
            tvState.text = "立即领取"
        } else {
            tvState.setBackgroundResource(R.drawable.shape_8_radius_f5f5f5_right)
            tvState.text = "已领取"
        }
    }
}
