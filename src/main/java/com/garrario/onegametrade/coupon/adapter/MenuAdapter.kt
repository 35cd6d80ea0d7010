/*
 * Renders GenerBean items as selectable genre tiles, with an optional special first tile. The
 * public show flag is read on every bind and decides whether position 0 uses the standalone
 * tv_selected view instead of the ll_genre block. Every other row, and all rows when show is
 * false, shows the genre name followed by 游戏. The item's isS flag picks which of two background
 * drawables goes on the visible view.
 */
package com.garrario.onegametrade.coupon.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean

class MenuAdapter (layoutResId: Int) : BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {

    /**
     * When true, the row at layoutPosition 0 is drawn as the tv_selected tile. Set it before rows
     * are bound, since convert reads it each time.
     */
    var show:Boolean = true

    override fun convert(holder: BaseViewHolder, item: GenerBean) {
        if(show){
            if(holder.layoutPosition == 0){
                // Each branch sets both visibilities because a recycled holder keeps whatever the
                // previous row left visible.
                holder.getView<LinearLayout>(R.id.ll_genre).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_selected).visibility = View.VISIBLE
                if(item.isS){
                    holder.getView<TextView>(R.id.tv_selected).setBackgroundResource(R.drawable.shape_radius_5_10eba4_0bcea2)
                }else{
                    holder.getView<TextView>(R.id.tv_selected).setBackgroundResource(R.drawable.shape_white_radius_5_stroke_1c000000)
                }
            }else{
                holder.getView<LinearLayout>(R.id.ll_genre).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_selected).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_genre).text = "${item.genre_name}游戏"
                if(item.isS){
                    holder.getView<LinearLayout>(R.id.ll_genre).setBackgroundResource(R.drawable.shape_radius_5_10eba4_0bcea2)
                }else{
                    holder.getView<LinearLayout>(R.id.ll_genre).setBackgroundResource(R.drawable.shape_white_radius_5_stroke_1c000000)
                }
            }
        }else{
            holder.getView<LinearLayout>(R.id.ll_genre).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_selected).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_genre).text = "${item.genre_name}游戏"
            if(item.isS){
                holder.getView<LinearLayout>(R.id.ll_genre).setBackgroundResource(R.drawable.shape_radius_5_10eba4_0bcea2)
            }else{
                holder.getView<LinearLayout>(R.id.ll_genre).setBackgroundResource(R.drawable.shape_white_radius_5_stroke_1c000000)
            }
        }
    }
}
