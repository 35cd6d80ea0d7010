/*
 * Binds game entries in a load-more list and draws a tag badge inline in front of the title text.
 * To build the badge, adapter_custom_tag is inflated and wrapped in a LinearLayout.
 * CenterImageSpan.convertViewToBitmap then renders it to a bitmap, which replaces a leading
 * placeholder character of the title. AppConfig.mh_type picks the mode. When it is not "1", the
 * badge reads "1小时起租" and the price is shown per hour. When it is "1", the price shows points or a
 * free-claim label.
 */
package com.garrario.onegametrade.game.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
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
import com.garrario.onegametrade.game.bean.NewGameKjBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameListKjAdapter(layoutResId: Int) : BaseQuickAdapter<NewGameKjBean.GameKjInfo, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NewGameKjBean.GameKjInfo) {
        GlideUtils.loadCirleImg(item.account_icon, holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(BaseApplication.getInstance(), 10f))
        holder.setText(R.id.tv_gamename, item.gamename)


        val tvTag = holder.getView<TextView>(R.id.tv_content)
        // This is needed because the title is added with append below. Without it, a recycled row
        // would keep the previous item's badge and title in front of the new ones.
        tvTag.text = ""; // 先清空TextView中的文字
        // The leading "x" only reserves a slot for the badge. For title "ABC" the string is
        // "xABC", and only index 0 to 1 is covered by the span.
        val str = "x" + item.title;
        val span: SpannableString = SpannableString(str); // 创建一个String型的Spannable对象
        // 使用XML布局定义标签样式
        val tagLayout = LayoutInflater.from(context).inflate(R.layout.adapter_custom_tag, holder.getView(R.id.tag_layout), false)
        // The tag text is overwritten only outside mode "1". In mode "1" the text defined in the
        // layout stays.
        if (AppConfig.mh_type != "1") {
            val tagText = tagLayout.findViewById<View>(R.id.tagText) as AppCompatTextView
            tagText.text = "1小时起租"
        }
        // 创建一个LinearLayout对象包裹标签
        val layout = LinearLayout(context)
        layout.setPadding(0, 0, 0, 0)
        layout.addView(tagLayout)
        val bitmapDrawable = BitmapDrawable(null, CenterImageSpan.convertViewToBitmap(layout))
        // The width and height are read after convertViewToBitmap, so the bounds use whatever size
        // that call left on the wrapper.
        bitmapDrawable.setBounds(0, 0, layout.width, layout.height) // 必须设置了边界，才会显示图片

        // 创建一个CenterImageSpan，基线对齐
        val span1: CenterImageSpan = CenterImageSpan(bitmapDrawable, DynamicDrawableSpan.ALIGN_BASELINE)
        span.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 用CenterImageSpan替换第一个字符
        tvTag.append(span) // 设置完CenterImageSpan后，再设置文字
        if (AppConfig.mh_type != "1") {
            holder.setText(R.id.tv_price, "${item.need_rmb}元/小时")
        } else {
            // need_integral is a string parsed with toInt. For example, "20" shows "20积分" and "0"
            // shows "免费领取". A null value throws at !!, and non-numeric text throws from toInt.
            if (item.need_integral!!.toInt() > 0) {
                holder.setText(R.id.tv_price, item.need_integral + "积分")
            } else {
                holder.setText(R.id.tv_price, "免费领取")
            }

        }
    }

    /**
     * dp转px
     */
    private fun dp2px(context: Context, dpValue: Float): Float {
        // Adds 0.5 so that a later conversion to Int rounds to the nearest value. For example,
        // 10dp at density 2.0 returns 20.5.
        val scale: Float = context.getResources().getDisplayMetrics().density
        return dpValue * scale + 0.5f
    }

    /**
     * Uses the same rounding offset as dp2px but scales by scaledDensity, so the user's font size
     * setting changes the result.
     */
    private fun sp2px(context: Context, spValue: Float): Float {
        return (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f)
    }
}
