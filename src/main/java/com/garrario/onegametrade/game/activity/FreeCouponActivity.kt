/*
 * Shows a paged list of first-recharge coupons with pull-to-refresh and tap-to-load-more, with all
 * requests going through CardCenterPresenter. The current page number lives in the page field: a
 * refresh resets it to 1, and load-more advances it before asking for the next page. Results come
 * back through the two observers registered at the end of initView. Tapping the state button of an
 * unclaimed item stores that coupon's cid and id in fields, then calls myUsernum on the presenter.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.FreeCouponAdapter
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.game.presenter.CardCenterPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner

class FreeCouponActivity : BaseTitleActivity<CardCenterPresenter>() {
    var mBanner: Banner<*, *>? = null
    private var mRecyclerView: RecyclerView? = null
    var mRefreshLayout: SwipeRefreshLayout? = null
    var setBanner = false
    /**
     * Starts at 1 so that the first loadData call requests page "1"; it is sent to the presenter
     * as a string.
     */
    var page = 1
    var mAdapter: FreeCouponAdapter? = null

    companion object {
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, FreeCouponActivity::class.java))
        }
    }

    override fun getTitleName(): String {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        return "首充福利"
    }

    override fun getContentView() = R.layout.yhjy_activity_game_card_center

    override fun getPersenter(): CardCenterPresenter {
        return CardCenterPresenter(mActivity)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mBanner = findViewById(R.id.banner)
        mRecyclerView = findViewById(R.id.recyclerView)
        mAdapter = FreeCouponAdapter(R.layout.yhjy_item_game_free_coupon)
        // With auto load-more off, the next page is requested only when the load-more footer is
        // tapped, not when the list is scrolled to its end.
        mAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener {
            // A refresh always starts again from page 1, whatever page load-more had reached.
            page = 1
            mPersenter!!.getFreeCouponList(page.toString())
        }
        mAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request, so after two load-more taps from a fresh
            // list it goes from 1 to 3 and "3" is sent.
            page++
            mPersenter!!.getFreeCouponList(page.toString())
        }
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_state) {
                val freeCouponBean = adapter.getItem(position) as FreeCouponListBean.FreeCouponBean
                // Only items whose hasget is 0 start the claim step; a tap on any other item does
                // nothing.
                if (freeCouponBean.hasget == 0) {
                    cid = freeCouponBean.cid
                    coupon_id = freeCouponBean.id
                    mPersenter!!.myUsernum()
                }
            }
        }
        mPersenter!!.observe(FreeCouponListObserver(this))
        mPersenter!!.observe(FreeCouponReceiveObserver(this))
    }

    override fun loadData() {
        loadSuccess()
        // Shows the refresh spinner by hand, because this first request does not come from a
        // swipe.
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getFreeCouponList(page.toString())
    }

    /**
     * Stays null until an unclaimed item is tapped, and is then overwritten on each such tap.
     */
    var cid: String? = null
    var coupon_id: String? = null
}
