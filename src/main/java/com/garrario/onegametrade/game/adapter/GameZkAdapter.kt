/*
 * Binds discount list rows whose title starts with an inline icon, with the text fields chosen by
 * AppConfig.mh_type. Both branches load the same mipmap drawable, size it to its intrinsic bounds,
 * and put it in place of a leading "x" in the title through an ImageSpan. Mode "1" uses gamename
 * and title with the price label "免费领取". Other modes use gamename1 and title1 with "立即租号", and
 * hide the title view when title1 is empty.
 */
package com.garrario.onegametrade.game.adapter

import android.view.View
import android.widget.TextView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameZkListBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameZkAdapter(layoutResId: Int) : BaseQuickAdapter<GameZkListBean.ZkListBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameZkListBean.ZkListBean) {

        GlideUtils.loadCirleImg(item.gameicon, holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
        if (AppConfig.mh_type == "1")
        {
            holder.setText(R.id.tv_price, "免费领取")
            val mar = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.ic_home_top_tips_new_4)
            // An ImageSpan needs bounds on its drawable to take up space, so the icon is sized to
            // its intrinsic width and height. ALIGN_CENTER places it against the middle of the
            // text line.
            mar.setBounds(0, 0, mar.intrinsicWidth, mar.intrinsicHeight)
            val ss = ImageSpan(mar, DynamicDrawableSpan.ALIGN_CENTER)
            holder.setText(R.id.tv_gamename, item.gamename)

            val tvName = holder.getView<TextView>(R.id.tv_content)
            // The "x" is a one-character slot covered by the span. Title "ABC" therefore shows as
            // the icon followed by "ABC".
            val sps = SpannableString("x" + item.title)
            sps.setSpan(ss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvName.text = sps
        }
        else{
            holder.setText(R.id.tv_price, "立即租号")
            val mar = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.ic_home_top_tips_new_4)
            mar.setBounds(0, 0, mar.intrinsicWidth, mar.intrinsicHeight)
            val ss = ImageSpan(mar, DynamicDrawableSpan.ALIGN_CENTER)
            holder.setText(R.id.tv_gamename, item.gamename1)

            val tvName = holder.getView<TextView>(R.id.tv_content)
            val sps = SpannableString("x" + item.title1)
            sps.setSpan(ss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvName.text = sps
            // Visibility is set both ways because rows are recycled. A row hidden for an empty
            // title1 must be shown again when it is reused for an item with a non-empty one.
            if(item.title1.isEmpty()){
                tvName.visibility = View.GONE
            }else{
                tvName.visibility = View.VISIBLE

            }
        }
    }
}
