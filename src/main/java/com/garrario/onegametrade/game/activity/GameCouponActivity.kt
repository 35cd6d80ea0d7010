/*
 * Lists the platform coupons for the game cid taken from the launching Intent and lets the user
 * claim them. Both observers receive every presenter result and each acts only on its own num: 1
 * carries the list, 2 the reply to myUsernum, and 3 the claim result. A claim runs in steps:
 * tapping an unclaimed row stores coupon_id and calls myUsernum. A num-2 reply then either opens a
 * picker whose choice calls getPlatCoupon, or shows NoAccountPop. A successful num-3 reply marks
 * the matching rows as taken and redraws one of them.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.NewGameCouponAdapter
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.presenter.GameCouponPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

class GameCouponActivity : BaseTitleActivity<GameCouponPresenter>() {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null

    companion object {
        /**
         * cid selects which coupons are loaded, and type is passed only to NoAccountPop.
         */
        fun toActivity(context: Context, cid: String?, type: String?) {
            val intent = Intent(context, GameCouponActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getContentView() = R.layout.yhjy_activity_game_coupon

    override fun getTitleName(): String {

        return "优惠券"
    }

    override fun getPersenter(): GameCouponPresenter {
        return GameCouponPresenter(mActivity)
    }

    /**
     * mRefreshLayout is dereferenced with !!, so this depends on initView having already assigned
     * it.
     */
    override fun initData() {
        cid = intent.getStringExtra("cid")
        type = intent.getStringExtra("type")
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getPlatCouponList(cid)
    }

    var cid: String? = null
    var type: String? = null

    var adapter: NewGameCouponAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_coupon).setOnClickListener { v: View? ->
            MyCouponActivity.toActivity(
                mContext
            )
        }
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = NewGameCouponAdapter(R.layout.yhjy_item_game_coupon_new1)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = adapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val tvMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        tvMsg.text = "暂无内容"
        // The inflated view with the "暂无内容" text is shown whenever the adapter holds no items.
        adapter!!.setEmptyView(emptyView)
        adapter!!.setOnItemChildClickListener(OnItemChildClickListener
        { adapter, view, position ->
            if (view.id == R.id.tv_state) {
                val firstCouponBean = adapter.getItem(position) as PlatCouponBean
                if (firstCouponBean.hasget == 0) {
                    coupon_id = firstCouponBean.coupon_id
                    mPersenter!!.myUsernum()
                }
            }
        })
        // A refresh reloads the whole list for the same cid; this screen has no paging.
        mRefreshLayout?.setOnRefreshListener { mPersenter!!.getPlatCouponList(cid) }
        mPersenter!!.observe(object : LiveObserver<Any?>(){
            override fun onSuccess(objectBaseResult: BaseResult<Any?>?) {
                // The spinner is stopped for any num-1 result, even a failed one. The list is
                // replaced only when the result is ok and has data, so a failed refresh leaves the
                // old rows in place.
                if (objectBaseResult != null && objectBaseResult.num == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout!!.isRefreshing = false
                    }
                    if (objectBaseResult.isOk && objectBaseResult.data != null) {
                        adapter!!.setList(objectBaseResult.data as Collection<PlatCouponBean>)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<Any?>(){
            override fun onSuccess(objectBaseResult: BaseResult<Any?>?) {
                if (objectBaseResult != null && objectBaseResult.num == 2) {
                    if (objectBaseResult.isOk) {
                        val msg = objectBaseResult.msg
                        // The msg string picks the popup. With "ok", data goes to
                        // CouponSelecteAccount2Pop, and the string that its itemClick reports is
                        // passed to getPlatCoupon together with cid and the stored coupon_id.
                        if ("ok" == msg) {
                            XPopup.Builder(mContext)
                                .asCustom(
                                    CouponSelecteAccount2Pop(
                                        mContext,
                                        objectBaseResult.data as MutableList<*>?,
                                        object : CouponSelecteAccount2Pop.OnConfirmListener {
                                            override fun itemClick(position: Int, any: String?) {
                                                mPersenter!!.getPlatCoupon(
                                                    cid,
                                                    coupon_id,
                                                    any
                                                )
                                            }
                                        })
                                )
                                .show()
                        } else if ("ok1" == msg) {
                            // A null type becomes an empty string before it reaches NoAccountPop.
                            val t = type ?: ""
                            XPopup.Builder(mContext)
                                .asCustom(NoAccountPop(mContext, t))
                                .show()
                        } else {
                            // Any msg other than "ok" or "ok1" only shows a toast.
                            ToastUtils.show("数据错误")
                        }
                    }
                } else if (objectBaseResult != null && objectBaseResult.num == 3) {
                    if (objectBaseResult.isOk) {
                        val data = adapter?.data
                        var changeItem = -1
                        if (data != null) {
                            // The loop does not stop at the first match. Every row with the stored
                            // coupon_id gets hasget 1, and changeItem ends as the index of the
                            // last match. For example, with matches at 2 and 5, both beans change
                            // but only row 5 is redrawn.
                            for ((index, bean) in data.withIndex()) {
                                if (bean.coupon_id == coupon_id) {
                                    bean.hasget = 1
                                    changeItem = index
                                }
                            }
                        }
                        if (changeItem != -1) {
                            adapter?.notifyItemChanged(changeItem)
                        }
                    }
                    // The server msg is shown as a toast for every num-3 result, whether the claim
                    // succeeded or failed.
                    ToastUtils.show(objectBaseResult.msg)
                }
            }
        })
    }

    override fun loadData() {
        // Only marks the page as loaded here, because the first request is already sent from
        // initData.
        loadSuccess()
    }

    /**
     * Set when an unclaimed row is tapped. It is later read by the picker callback and by the
     * num-3 handler to find which rows to mark.
     */
    var coupon_id: String? = null
}
