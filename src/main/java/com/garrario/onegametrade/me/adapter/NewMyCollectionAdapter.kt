/*
 * Binds a mixed collection list in which each row shows an image and a caption that starts with an
 * inline icon. The caption is a SpannableString whose first placeholder character is replaced by
 * an ImageSpan. The branch depends on c_type first, and on u_type only when c_type is neither "3"
 * nor "5". Only the u_type branch also fills tv_price.
 */
package com.garrario.onegametrade.me.adapter

import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

/**
 * 我的收藏
 */
class NewMyCollectionAdapter(layoutResId: Int) :
    BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, null), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
         // The icon is fetched and given its intrinsic size as bounds on every bind; a drawable
         // with empty bounds would draw nothing inside the span.
         val drawable = BaseApplication.getInstance().resources.getDrawable(R.mipmap.ic_home_top_tips_new_4)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan =  ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
        // The caption must be cleared first because it is filled with append, which would
        // otherwise add to a recycled view's old text. When no branch matches, the caption stays
        // empty.
        helper.getView<TextView>(R.id.tv_content).setText("")

        if(item.c_type == "3"){
            GlideUtils.loadCirleImg(
                item.gameicon, helper.getView<ImageView>(
                    R.id.iv_img
                ), R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(),10f)
            )
            // The "x" exists only so the span over index 0 to 1 has a character to replace. For
            // example, title "Foo" renders as the icon followed by Foo.
            val string =  SpannableString("x"+item.title)
            string.setSpan(imageSpan, 0, 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.getView<TextView>(R.id.tv_content).append(string)
        }else if(item.c_type == "5"){ //充值福利
            GlideUtils.loadCirleImg(item.gameicon, helper.getView<ImageView>(
                R.id.iv_img
            ),R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(),10f)
            )
            // discount is inserted as it is, so "5" gives the icon followed by "5折直充福利号".
            val string =  SpannableString("x"+item.discount+"折直充福利号")
            string.setSpan(imageSpan, 0, 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.getView<TextView>(R.id.tv_content).append(string)
        }else if(item.u_type == "3"){
            // This branch loads account_icon rather than gameicon into the image.
            GlideUtils.loadCirleImg(item.account_icon, helper.getView<ImageView>(
                R.id.iv_img
            ),R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(),10f)
            )
            val string =  SpannableString("x"+item.title)
            string.setSpan(imageSpan, 0, 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.getView<TextView>(R.id.tv_content).append(string)

            // tv_price is set only when need_integral is above zero, e.g. "200" shows "200积分";
            // otherwise (none, or not a number) tv_price is left untouched.
            var need_integral = item.need_integral?.toDoubleOrNull() ?: 0.0
            if(need_integral > 0){
                helper.setText(R.id.tv_price,item?.need_integral + "积分")
            }
        }

    }

}
