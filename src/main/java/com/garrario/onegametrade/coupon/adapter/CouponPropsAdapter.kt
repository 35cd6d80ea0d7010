/*
 * Binds each CardBean of the coupon hall to a row of the layout the caller passes, which must hold
 * iv_gameicon, tv_gamename and tv_cardname.
 */
package com.garrario.onegametrade.coupon.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponHallBean
import com.garrario.onegametrade.utils.GlideUtils

/** A game prop on offer in the coupon hall. */
class CouponPropsAdapter(layoutResId: Int) : BaseQuickAdapter<CouponHallBean.CardBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CouponHallBean.CardBean) {
        // GlideUtils receives the gameicon address, the row's image view and the game placeholder
        // drawable.
        GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_gamename, item.gamename)
            .setText(R.id.tv_cardname, item.cardname)
    }
}
