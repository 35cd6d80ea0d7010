/*
 * The coupon list arrives as a JSON string extra, is read back into MyCoupListBean items and is
 * shown in a list; confirming closes the screen. No presenter or request is used.
 */
package com.garrario.onegametrade.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.MyCoupListBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Shows the coupons the user was just given (the daily coupons and the like). */
class CouponEveryDayShowActivity : BaseActivity<BasePresenter<*>>() {

    override fun getPersenter(): BasePresenter<*>? = null

    override fun getContentView() = R.layout.yhjy_activity_coupon_every_day_show

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = object : BaseQuickAdapter<MyCoupListBean, BaseViewHolder>(R.layout.yhjy_item_coupon_every_day) {
            override fun convert(holder: BaseViewHolder, item: MyCoupListBean) {
                // Each row shows the four text fields as given; a null field leaves its TextView
                // empty.
                holder.setText(R.id.tv_amount, item.amount)
                    .setText(R.id.tv_name, item.coupon_name)
                    .setText(R.id.tv_range, item.range)
                    .setText(R.id.tv_expiry, item.expiry)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Fields are matched by JSON name. A map {"amount":"5","coupon_name":"X"} becomes a bean
        // with amount "5", coupon_name "X", and range and expiry null; unknown keys are dropped. A
        // missing extra parses to null.
        val list: List<MyCoupListBean>? = Gson().fromJson(intent.getStringExtra("list"), object : TypeToken<List<MyCoupListBean>>() {}.type)
        adapter.setList(list)
        findViewById<View>(R.id.tv_confirm).setOnClickListener { finish() }
    }

    override fun initData() {}

    override fun loadData() {
        // Nothing is fetched, so the overlay that BaseActivity opens in the loading state is
        // hidden at once.
        loadSuccess()
    }

    companion object {
        /** The items may be any beans or maps with the coupon fields; they travel as JSON. */
        fun ToActivity(context: Context, list: List<*>?) {
            val intent = Intent(context, CouponEveryDayShowActivity::class.java)
            // A null list is sent as "[]", which gives an empty screen.
            intent.putExtra("list", Gson().toJson(list ?: emptyList<Any>()))
            context.startActivity(intent)
        }
    }
}
