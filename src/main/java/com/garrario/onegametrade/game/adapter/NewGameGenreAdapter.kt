/*
 * Binds genre rows: each shows the genre icon, loaded through GlideUtils with a game placeholder,
 * and the genre name written straight into tv_name.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.utils.GlideUtils

class NewGameGenreAdapter(layoutResId: Int) : BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GenerBean) {
        GlideUtils.loadImg(item.icon, holder.getView<ImageView>(R.id.iv_icon), R.drawable.yhjy_ic_place_holder_game)
        // Setting the TextView directly has the same effect as holder.setText would here.
        holder.getView<TextView>(R.id.tv_name).text = item.genre_name
    }
}
