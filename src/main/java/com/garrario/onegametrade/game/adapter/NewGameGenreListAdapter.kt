/*
 * Binds GoodsListBean rows into a load-more list, choosing the price label, title text, game name
 * and icon by AppConfig.mh_type and by the item's c_type or u_type. In every row, convert inflates
 * the adapter_custom_tag layout and wraps it in a fresh LinearLayout. It turns that wrapper into a
 * bitmap through CenterImageSpan.convertViewToBitmap and sets the bitmap as a CenterImageSpan over
 * placeholder characters at the start of tv_content. When mh_type is "1", the row uses title,
 * discount and gamename. Otherwise it uses the hourly price, title1 and gamename1.
 */
package com.garrario.onegametrade.game.adapter

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class NewGameGenreListAdapter(layoutResId:Int) : BaseQuickAdapter<GoodsListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoodsListBean) {
        val inflater = LayoutInflater.from(context)
        // The tag is inflated with a null parent, so the root's layout_* attributes have no parent
        // to resolve against; the view is only ever attached to the LinearLayout built below.
        val view: View = inflater.inflate(R.layout.adapter_custom_tag, null)
        // The tag text is replaced only outside mh_type "1"; in that mode the layout's own text is
        // what ends up in the bitmap.
        if (AppConfig.mh_type!="1"){
            var text: AppCompatTextView = view.findViewById<View>(R.id.tagText) as AppCompatTextView
            text.setText("1小时起租")
        }
        // the tag view is rendered to a bitmap and shown as an image span over the leading placeholder characters
        val layout = LinearLayout(context)
        layout.setPadding(0, 0, 0, 0)
        layout.addView(view)
        // The price starts as the free-claim label in this mode, and only the u_type "3" case
        // below may replace it with a points price.
        if (AppConfig.mh_type=="1") {
            holder.setText(R.id.tv_price, "免费领取")
            holder.setText(R.id.tv_gamename,item.gamename)
            val bitmap = CenterImageSpan.convertViewToBitmap(layout)
            var drawable: BitmapDrawable? = BitmapDrawable(null as Resources?, bitmap)
            drawable!!.setBounds(0, 0, layout.getWidth(), layout.getHeight())
            var span: CenterImageSpan = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            // tv_content is cleared before the spans are appended, because a recycled holder still
            // carries the previous row's text; if no case below matches, the content stays empty.
            holder.getView<TextView>(R.id.tv_content).text=""
            // The cases are tested in order: c_type "3", then c_type "5", then u_type "3". An item
            // with c_type "3" and u_type "3" therefore takes the first case and shows gameicon,
            // not account_icon.
            if (item.c_type=="3") {
                GlideUtils.loadCirleImg(item.gameicon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
                // One placeholder character is covered by the span at 0..1; for example, title
                // "ABC" becomes "xABC", with the x drawn as the tag image.
                val ss = SpannableString("x" + item.title)
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.getView<TextView>(R.id.tv_content).append(ss)
            }else if (item.c_type=="5") {
                GlideUtils.loadCirleImg(item.gameicon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
                // The discount is put inside the text, so discount "8.5" gives "x8.5折直充福利号" behind
                // the tag image.
                val ss = SpannableString("x" + item.discount+"折直充福利号")
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.getView<TextView>(R.id.tv_content).append(ss)
            }else if (item.u_type=="3") {
                GlideUtils.loadCirleImg(item.account_icon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
                val ss = SpannableString("x" + item.title)
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.getView<TextView>(R.id.tv_content).append(ss)
                // need_integral is parsed as an Int, and null or non-numeric values count as 0. So
                // "20" shows "20积分", while "0", "abc" or null keep the free-claim label.
                if ((item.need_integral?.toIntOrNull() ?: 0) > 0){
                    holder.setText(R.id.tv_price, "${item.need_integral}积分")//item.need_integral,多少积分
                }
            }
        }else{
            // The exact comparison with 0.0 picks the label: 5.0 shows "5.0元/小时", and 0.0 shows
            // the rent-now label.
            if (item.need_rmb!=0.0) {
                holder.setText(R.id.tv_price, "${item.need_rmb}元/小时")//item.need_rmb,多少元/小时
            }else{
                holder.setText(R.id.tv_price, "立即租号")
            }
            val holder_tv_content = holder.getView<TextView>(R.id.tv_content)
            val bitmap = CenterImageSpan.convertViewToBitmap(layout)
            var drawable: BitmapDrawable? = BitmapDrawable(null as Resources?, bitmap)
            drawable!!.setBounds(0, 0, layout.getWidth(), layout.getHeight())
            var span: CenterImageSpan = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            // These checks only choose the icon; when none matches, iv_img is not loaded and keeps
            // whatever the holder last showed.
            if (item.c_type=="3") {
                GlideUtils.loadCirleImg(item.gameicon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
            }else if (item.c_type=="5") {
                GlideUtils.loadCirleImg(item.gameicon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
            }else if (item.u_type=="3") {
                GlideUtils.loadCirleImg(item.account_icon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
            }
            // Here two placeholder characters are covered by the span (0..2), and setText replaces
            // any earlier content instead of appending to it; title1 "ABC" becomes "xxABC".
            var ss = SpannableString("xx" + item.title1)
            ss.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder_tv_content.setText(ss)
            holder.setText(R.id.tv_gamename,item.gamename1)
        }
    }
}
