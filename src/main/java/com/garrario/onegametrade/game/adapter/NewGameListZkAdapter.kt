/*
 * Binds GameZkListBean.ZkListBean rows into a load-more list, choosing texts by AppConfig.mh_type.
 * Every row loads the game icon and inflates the adapter_custom_tag view, changing its text
 * outside mh_type "1". It then renders the view to a bitmap via
 * CenterImageSpan.convertViewToBitmap and places the bitmap as a span over the leading character
 * of tv_content. Outside mode "1", rows show title1, gamename1 and a rent-now label; in mode "1"
 * they show the discount text, gamename and a free-claim label.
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
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameZkListBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class NewGameListZkAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameZkListBean.ZkListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameZkListBean.ZkListBean) {
        GlideUtils.loadCirleImg(
            item.gameicon, holder.getView(R.id.iv_img),
            R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(BaseApplication.getInstance(), 10f)
        )
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // With tag_layout as the parent and attachToRoot false, the root's layout params are
        // resolved but the view stays unattached, so it can be added to the LinearLayout below.
        val view: View = inflater.inflate(
            R.layout.adapter_custom_tag,
            holder.getView<ViewGroup>(R.id.tag_layout),
            false
        )
        if (AppConfig.mh_type != "1") {
            val text =
                view.findViewById<View>(R.id.tagText) as AppCompatTextView
            text.text = "1小时起租"
        }
        // the tag view is rendered to a bitmap and shown as an image span over the leading placeholder character
        val layout = LinearLayout(context)
        layout.setPadding(0, 0, 0, 0)
        layout.addView(view)
        // The bitmap and span are built once per row and shared by both branches.
        val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layout)
        val drawable = BitmapDrawable(null, bitmap)
        drawable.setBounds(0, 0, layout.width, layout.height)
        val span =
            CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        if (AppConfig.mh_type != "1") {
            holder.setText(R.id.tv_price, "立即租号")
            val holder_tv_content =
                holder.getView<TextView>(R.id.tv_content)
            // Span covers index 0 only: title1 "ABC" becomes "xABC".
            var ss = SpannableString("x" + item.title1)
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder_tv_content.text = ss
            holder.setText(R.id.tv_gamename, item.gamename1)
        } else {
            holder.setText(R.id.tv_price, "免费领取")
            holder.setText(R.id.tv_gamename, item.gamename)
            val holder_tv_content =
                holder.getView<TextView>(R.id.tv_content)
            // In this mode the content is built from the discount instead of a title; discount "9"
            // gives "x9折直充福利号" with the first character drawn as the tag.
            val ss = SpannableString("x" + item.discount + "折直充福利号")
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder_tv_content.text = ss
        }
    }
}
