/*
 * Binds each MyUsernumBean to a rental account card that shows the game icon, the server, the
 * credentials and the rental terms. Every optional field hides its row when it is empty or zero.
 * The global flags AppConfig.mh_type and AppConfig.status switch the title text and the copy-URL
 * row. The load-more module lets the host page the list.
 */
package com.mivilix.onegametrade.me.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.TimeUtils

class MyUserNumAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyUsernumBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Registers these views so the host's child-click listener gets taps on the copy buttons, the
     * icon and the game name.
     */
    init {
        addChildClickViewIds(
            R.id.tv_copy_account,
            R.id.tv_copy_pass,
            R.id.tv_copy_url,
            R.id.iv_gameicon,
            R.id.tv_gamename
        )
    }

     var cardfuli = 0

    override fun convert(holder: BaseViewHolder, item: MyUsernumBean) {
        val ticketdevidet = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(
            item.gameicon,
            ticketdevidet,
            R.drawable.yhjy_ic_place_holder_game
        )
        // When mh_type is "1" the bean's own title is shown, and any other value shows a fixed
        // heading.
        if (AppConfig.mh_type.equals("1")) holder.setText(
            R.id.tv_game_title,
            item.title1
        ) else holder.setText(
            R.id.tv_game_title,
            "【租号信息】"
        )

        // Logtime is in seconds and is multiplied by 1000 for milliseconds. The non-null assertion
        // throws if it is missing, and toLong throws if it is not numeric.
        holder.setText(
            R.id.tv_gamename,
            item.gamename1
        ).setText(
            R.id.tv_tips,
            "复制游戏" + BaseApplication.getXiaZai() + "地址"
        ).setText(
            R.id.tv_genre,
            item.genre_str
        ).setText(
            R.id.tv_time,
            TimeUtils.getDateToString(item.logtime!!.toLong() * 1000, "yyyy-MM-dd HH:mm:ss")
        ).setText(
            R.id.tv_platname,
            "[" + item.platname + "]" + item.servername
        ).setText(
            R.id.tv_username,
            item.username.toString()
        ).setText(
            R.id.tv_password,
            item.password.toString()
        )
        // Each credential row collapses when its value is null or empty, so a blank label never
        // shows.
        if (TextUtils.isEmpty(item.username)) {
            holder.getView<LinearLayout>(R.id.ll_account).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_account).visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(item.password)) {
            holder.getView<LinearLayout>(R.id.ll_password).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_password).visibility = View.VISIBLE
        }
        // When status is "2" only the copy button is made visible. Any other status also hides the
        // whole copy-URL row.
        if (AppConfig.status=="2") {
            holder.setVisible(R.id.tv_copy_url,true)
        } else {
            holder.setVisible(R.id.tv_copy_url,false)
            holder.getView<LinearLayout>(R.id.ll_copy_url).visibility = View.GONE
        }
        // A price that is empty or exactly "0.00" hides the view. Another zero form, such as "0",
        // would still be shown.
        if (!TextUtils.isEmpty(item.hire_price) && "0.00" != item.hire_price) {
            holder.setGone(R.id.tv_hire_price, false)
            val builder = SpannableStringBuilder("价格：" + item.hire_price + "元")
            // The span skips the 3-character prefix "价格：" and the trailing "元". For example,
            // "12.50" gives text of length 9 with a span from 3 to 8, which colours only "12.50".
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4B13")),
                3, builder.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(
                R.id.tv_hire_price,
                builder
            )
        }else holder.setGone(R.id.tv_hire_price, true)

        if (!TextUtils.isEmpty(item.hire_hour) && "0" != item.hire_hour) {
            holder.setGone(R.id.tv_hire_hour, false)
            val builder = SpannableStringBuilder("租赁时长：" + item.hire_hour + "小时")
            // The span skips the 5-character prefix "租赁时长：" and the 2-character suffix "小时". For
            // example, "24" gives length 9 with a span from 5 to 7, which covers just "24".
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4B13")),
                5, builder.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(
                R.id.tv_hire_hour,
                builder
            )
        }else holder.setGone(R.id.tv_hire_hour, true)
        // Hire_time is an end time in seconds. Null, empty and "0" hide the row, and a non-numeric
        // value makes toLong throw.
        if (!TextUtils.isEmpty(item.hire_time) && "0" != item.hire_time) {
            holder.setGone(R.id.tv_hire_time, false)
            holder.setText(
                R.id.tv_hire_time,
                "租赁结束时间：" + TimeUtils.getDateToString((item.hire_time?.toLong() ?: 0L) * 1000, "yyyy-MM-dd HH:mm")
            )
        }else holder.setGone(R.id.tv_hire_time, true)

    }
}
