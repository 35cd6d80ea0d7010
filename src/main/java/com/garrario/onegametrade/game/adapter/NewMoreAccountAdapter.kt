/*
 * Binds GameDetailsBean.ListDTO rows with no load-more support, choosing layout texts by
 * AppConfig.mh_type and, in mode "1", by c_type or u_type. Each branch that sets content inflates
 * adapter_custom_tag and wraps it in a new LinearLayout. It renders the wrapper to a bitmap
 * through CenterImageSpan.convertViewToBitmap and sets the bitmap as a span over the first
 * character of tv_content. Outside mode "1", every row shows title1, gamename1 and a rent-now
 * label. In mode "1", the three cases differ in which icon they load and how they set the price
 * label.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class NewMoreAccountAdapter(layoutResId: Int) : BaseQuickAdapter<GameDetailsBean.ListDTO, BaseViewHolder>(
    layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.ListDTO) {
        // All icons in this adapter use an 8dp corner radius, and in this branch the icon is
        // always gameicon.
        if (AppConfig.mh_type != "1") {

            GlideUtils.loadCirleImg(
                item.gameicon,
                holder.getView(R.id.iv_img),
                R.drawable.yhjy_ic_place_holder,
                DpUtils.dip2px(BaseApplication.getInstance(), 8f)
            )
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(
                R.layout.adapter_custom_tag,
                holder.getView<ViewGroup>(R.id.tag_layout),
                false
            )
            // The tag text is set with no further check, because this branch already runs only
            // when mh_type is not "1".
            val text =
                view.findViewById<View>(R.id.tagText) as AppCompatTextView
            text.text = "1小时起租"

            // the tag view is rendered to a bitmap and shown as an image span over the leading placeholder character
            val layout = LinearLayout(context)
            layout.setPadding(0, 0, 0, 0)
            layout.addView(view)
            val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layout)
            val drawable = BitmapDrawable(null, bitmap)
            drawable.setBounds(0, 0, layout.width, layout.height)
            val span = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            holder.setText(R.id.tv_price, "立即租号")
            val holder_tv_content =
                holder.getView<TextView>(R.id.tv_content)
            // title1 "ABC" becomes "xABC", with the x drawn as the tag image.
            val ss = SpannableString("x" + item.title1)
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder_tv_content.text = ss
            holder.setText(R.id.tv_gamename, item.gamename1)
        } else {
            // The cases are tested in order: c_type "3", then u_type "3", then c_type "5". If none
            // matches, nothing in the row is set, so a recycled holder keeps the previous item's
            // icon, texts and price.
            if (item.c_type=="3"){
                GlideUtils.loadCirleImg(
                    item.gameicon,
                    holder.getView(R.id.iv_img),
                    R.drawable.yhjy_ic_place_holder,
                    DpUtils.dip2px(BaseApplication.getInstance(), 8f)
                )
                holder.setText(R.id.tv_price, "免费领取")
                holder.setText(R.id.tv_gamename, item.gamename)
                val holder_tv_content =
                    holder.getView<TextView>(R.id.tv_content)
                val ss = SpannableString("x" + item.title)
                // The tag view is rendered with its layout text unchanged, since no relabelling is
                // done in mode "1".
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val view: View = inflater.inflate(
                    R.layout.adapter_custom_tag,
                    holder.getView<ViewGroup>(R.id.tag_layout),
                    false
                )
                val layout = LinearLayout(context)
                layout.setPadding(0, 0, 0, 0)
                layout.addView(view)
                val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layout)
                val drawable = BitmapDrawable(null, bitmap)
                drawable.setBounds(0, 0, layout.width, layout.height)
                val span =
                    CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder_tv_content.text = ss
            }else if (item.u_type=="3"){
                // This case is the only one that loads account_icon instead of gameicon.
                GlideUtils.loadCirleImg(
                    item.account_icon,
                    holder.getView(R.id.iv_img),
                    R.drawable.yhjy_ic_place_holder,
                    DpUtils.dip2px(BaseApplication.getInstance(), 8f)
                )
                holder.setText(R.id.tv_gamename, item.gamename)
                val holder_tv_content =
                    holder.getView<TextView>(R.id.tv_content)
                // Content uses title here, so "ABC" becomes "xABC" behind the tag image.
                val ss = SpannableString("x" + item.title)
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val view: View = inflater.inflate(
                    R.layout.adapter_custom_tag,
                    holder.getView<ViewGroup>(R.id.tag_layout),
                    false
                )
                val layout = LinearLayout(context)
                layout.setPadding(0, 0, 0, 0)
                layout.addView(view)
                val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layout)
                val drawable = BitmapDrawable(null, bitmap)
                drawable.setBounds(0, 0, layout.width, layout.height)
                val span =
                    CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder_tv_content.text = ss
                // When free is exactly 1, the row shows the free-claim label. Any other value
                // shows need_integral as it stands, so "20" gives "20积分" and null would print as
                // "null积分".
                if (item.free==1) {
                    holder.setText(R.id.tv_price, "免费领取")
                } else {
                    holder.setText(R.id.tv_price, "${item.need_integral}积分")
                }
            }else if (item.c_type=="5"){
                // This case uses the game placeholder drawable rather than the generic one used in
                // the other cases.
                GlideUtils.loadCirleImg(
                    item.gameicon,
                    holder.getView(R.id.iv_img),
                    R.drawable.yhjy_ic_place_holder_game,
                    DpUtils.dip2px(BaseApplication.getInstance(), 8f)
                )
                holder.setText(R.id.tv_gamename, item.gamename)
                val holderTvContent = holder.getView<TextView>(R.id.tv_content)
                // The discount goes into the content text, so discount "8.5" gives "x8.5折直充福利号".
                val ss = SpannableString("x" + item.discount+"折直充福利号")
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val view: View = inflater.inflate(
                    R.layout.adapter_custom_tag,
                    holder.getView<ViewGroup>(R.id.tag_layout),
                    false
                )
                val layout = LinearLayout(context)
                layout.setPadding(0, 0, 0, 0)
                layout.addView(view)
                val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layout)
                val drawable = BitmapDrawable(null, bitmap)
                drawable.setBounds(0, 0, layout.width, layout.height)
                val span =
                    CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holderTvContent.text = ss
                // The discount is compared as the exact string "10.0". "10.0" shows the featured
                // label, while "10" or "8.5" fall through to "10折直充折扣" or "8.5折直充折扣".
                if (item.discount=="10.0") {
                    holder.setText(R.id.tv_price, "精品推荐")
                } else {
                    holder.setText(R.id.tv_price, "${item.discount}折直充折扣")
                }
            }

        }
    }



}
