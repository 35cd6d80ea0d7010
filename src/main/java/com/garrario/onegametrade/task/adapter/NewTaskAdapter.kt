/*
 * Binds each TaskBean to a row showing its name, its reward points, its icon, a state button
 * styled by task_status and a divider line. The tv_state view is registered for child clicks, so
 * the host handles button taps through the adapter's child-click listener.
 */
package com.garrario.onegametrade.task.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.task.bean.TaskBean
import com.garrario.onegametrade.utils.GlideUtils

class NewTaskAdapter(layoutResId: Int) : BaseQuickAdapter<TaskBean, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(holder: BaseViewHolder, taskBean: TaskBean) {
        holder.setText(R.id.tv_name, taskBean.task_name)
        holder.setText(R.id.tv_integral, "积分+${taskBean.reward_integral}")

        val tvState = holder.getView<TextView>(R.id.tv_state)
        val imageView = holder.getView<ImageView>(R.id.iv_img)

        GlideUtils.loadImg(taskBean.task_icon, imageView, R.drawable.yhjy_ic_place_holder_game)
        // A status of 0 gives the orange outlined to-do button, 1 gives the filled claim-reward
        // button, and any other value, including unexpected ones, gives the grey completed style.
        when (taskBean.task_status) {


            0 -> {
                tvState.text = "去完成 >"
                tvState.setBackgroundResource(R.drawable.shape_big_radius_ff4b13_line)
                tvState.setTextColor(Color.parseColor("#FF4B13"))
            }
            1 -> {
                tvState.text = "领取奖励"
                tvState.setTextColor(Color.parseColor("#FFFFFF"))
                tvState.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
            }
            else -> {
                //已完成
               tvState.text ="已完成"
               tvState.setTextColor(Color.parseColor("#FFFFFF"))
               tvState.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
           }
        }
        // For example, with 5 items only position 4 hides its divider. Hiding uses INVISIBLE,
        // which keeps the row height. The else branch is needed because recycled holders may still
        // carry a hidden line.
        if (holder.layoutPosition == data.size - 1) {
            holder.getView<View>(R.id.line).visibility = View.INVISIBLE

        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }
}
