/*
 * Binds GameFlListBean rows into a load-more list, one layout per row, switching the texts on
 * AppConfig.mh_type. Each convert loads the icon and inflates the adapter_custom_tag view,
 * relabelling it outside mh_type "1". It renders the view to a bitmap through
 * CenterImageSpan.convertViewToBitmap and uses that bitmap as a span over the first character of
 * tv_content. Outside mode "1", rows show title1 and gamename1 with a rent-now label; in mode "1"
 * they show title and gamename with a free-claim label.
 */
package com.garrario.onegametrade.game.adapter

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameFlListBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class NewGameListFlAdapter(layoutResId:Int) : BaseQuickAdapter<GameFlListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder:BaseViewHolder, item: GameFlListBean) {
        // The icon is loaded for every row with a 10dp corner radius, before any mode check, so it
        // does not depend on mh_type.
        GlideUtils.loadCirleImg(item.gameicon,  holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
        val inflater = LayoutInflater.from(this.context)
        // Inflating against tag_layout with attachToRoot false lets the root's layout params
        // resolve without adding the view to tag_layout; it is added to the standalone
        // LinearLayout instead.
        val view: View = inflater.inflate(R.layout.adapter_custom_tag, holder.getView<ViewGroup>(R.id.tag_layout),false)
        if (AppConfig.mh_type != "1") {
            val text: AppCompatTextView = view.findViewById<View>(R.id.tagText) as AppCompatTextView
            text.text = "1小时起租"
        }
        // the tag view is rendered to a bitmap and shown as an image span over the leading placeholder character
        val layout = LinearLayout(this.context)
        layout.setPadding(0, 0, 0, 0)
        layout.addView(view)
        // A single span is built here and used by whichever branch runs below.
        val bitmap = CenterImageSpan.convertViewToBitmap(layout)
        val drawable = BitmapDrawable(null as Resources?, bitmap)
        drawable.setBounds(0, 0, layout.width, layout.height)
        val span = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
        // The price label is fixed text in both branches; no per-item price field is read.
        if (AppConfig.mh_type != "1") {

            holder.setText(R.id.tv_price, "立即租号")

            val holderTvContent = holder.getView<TextView>(R.id.tv_content)
            // A single placeholder character carries the tag image, so title1 "ABC" becomes "xABC"
            // with x drawn as the tag.
            val ss = SpannableString("x" + item.title1)
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holderTvContent.text = ss
            holder.setText(R.id.tv_gamename,item.gamename1)
        } else {
            holder.setText(R.id.tv_price, "免费领取")
            holder.setText(R.id.tv_gamename, item.gamename)
            // This mode uses title and gamename rather than the title1 and gamename1 fields used
            // above.
            val ss = SpannableString("x" + item.title)
            ss.setSpan(span, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val tv_content = holder.getView<TextView>(R.id.tv_content)
            tv_content.text = ss
        }
    }
}
