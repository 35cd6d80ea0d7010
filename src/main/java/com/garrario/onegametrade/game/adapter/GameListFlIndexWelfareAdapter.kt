/*
 * Binds a collection's picture and name into a cell of the welfare grid. The picture is loaded
 * through GlideUtils with a placeholder drawable.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.utils.GlideUtils

/** The welfare index's welfare grid: a collection's picture and name. */
class GameListFlIndexWelfareAdapter(layoutResId: Int) : BaseQuickAdapter<FlIndexBean.ContainerBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: FlIndexBean.ContainerBean) {
        // yhjy_ic_place_holder is handed to GlideUtils together with the picture url.
        GlideUtils.loadImg(item.pic, holder.getView<ImageView>(R.id.iv_pic), R.drawable.yhjy_ic_place_holder)
        holder.setText(R.id.tv_name, item.name)
    }
}
