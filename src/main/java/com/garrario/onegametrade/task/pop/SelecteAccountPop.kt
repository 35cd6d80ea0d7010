/*
 * The list is shown in a RecyclerView, and the row at the single index held in selected is
 * highlighted; a tap moves that index and redraws the rows. Confirm does nothing until a row is
 * picked. After that it closes the popup and hands over the chosen account, with null fields
 * turned into empty strings.
 */
package com.garrario.onegametrade.task.pop

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * Picks one of the user's game accounts (List<MyUsernumBean>) to receive a coupon; confirming
 * hands its unid and username to the listener.
 */
class SelecteAccountPop(context: Context, private val list: List<*>?, private val listener: OnExchangeListener) :
    CenterPopupView(context) {
    /**
     * -1 means no row is picked yet; any other value is a position in the adapter's list.
     */
    private var selected = -1

    interface OnExchangeListener {
        fun onExchange(unid: String, username: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_selecte_account
    }

    override fun onCreate() {
        super.onCreate()
        val adapter = object : BaseQuickAdapter<MyUsernumBean, BaseViewHolder>(R.layout.yhjy_item_selecte_account) {
            override fun convert(holder: BaseViewHolder, item: MyUsernumBean) {
                holder.setText(R.id.tv_gamename, item.gamename)
                    .setText(R.id.tv_account, "[${item.platname}]${item.username}")
                    .setBackgroundResource(
                        R.id.ll_account, if (holder.layoutPosition == selected) R.drawable.shape_radius_5_10eba4_0bcea2
                        else R.drawable.shape_white_radius_5_stroke_1c000000
                    )
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Each item is cast to MyUsernumBean, so the list must hold only those; a null list gives
        // no rows.
        adapter.setList(list?.map { it as MyUsernumBean })
        adapter.setOnItemClickListener { _, _, position ->
            selected = position
            // The whole list is redrawn, so the row picked before loses its highlight and the new
            // one gets it.
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // A tap on confirm with no row picked leaves the popup open.
            if (selected >= 0) {
                val account = adapter.getItem(selected)
                dismiss()
                listener.onExchange(account.unid ?: "", account.username ?: "")
            }
        }
    }
}
