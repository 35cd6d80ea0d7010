/*
 * Binds platform coupon rows and registers tv_state as a child click target, so the host's child
 * click listener gets taps on the state button. Text is tidied before display: "单笔" and "可用" are
 * removed from use_cdt, and "，请及时使用" is removed from expiry. The state button's background and
 * vertical label follow hasget.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.PlatCouponBean

class NewGameCouponAdapter(layoutResId: Int) : BaseQuickAdapter<PlatCouponBean, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(holder: BaseViewHolder, item: PlatCouponBean) {
        // Both words must be present before anything is stripped. For example, "单笔满100可用" with
        // amount 10 gives "满100减10元代金券". A null use_cdt goes to the else branch and is printed as
        // "null".
        if ((!item.use_cdt.isNullOrEmpty()) && item.use_cdt?.contains("单笔") == true && item.use_cdt?.contains("可用") == true) {
            holder.setText(R.id.tv_amount, item.use_cdt?.replace("单笔", "")?.replace("可用", "") + "减" + item.amount + "元代金券")
        } else {
            holder.setText(R.id.tv_amount, item.use_cdt + "减" + item.amount + "元代金券")
        }
        holder.setText(R.id.tv_range, "${item.range}")
        if ((!item.expiry.isNullOrEmpty()) && item.expiry?.contains("，请及时使用") == true) {
            holder.setText(R.id.tv_expiry, item.expiry?.replace("，请及时使用", "") + "")
        } else {
            holder.setText(R.id.tv_expiry, item.expiry + "")
        }
        val tvState = holder.getView<TextView>(R.id.tv_state)
        // Only hasget 0 shows the claimable style and stacked "立即领取" label. Any other value shows
        // the grey "已领取" state.
        if (item.hasget == 0) {
            tvState.setBackgroundResource(R.drawable.shape_8_radius_10eba4_0bcea2_right)
            tvState.text = "立\n即\n领\n取"
        } else {
            tvState.setBackgroundResource(R.drawable.shape_8_radius_f5f5f5_right)
            tvState.text = "已\n领\n取"
        }
    }
}
