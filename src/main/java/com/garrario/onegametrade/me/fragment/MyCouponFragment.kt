/*
 * Pulls coupons through MyUsernumPresenter.getCouponData and shows them in a list with load-more.
 * page is shared state: a pull to refresh resets it to 1, load more raises it, and the observer
 * reads it to choose between replacing the list, ending load-more and appending. Only replies with
 * num 3 are handled. The refresh spinner and load-more are stopped before the isOk check, so a
 * failed request leaves neither of them running.
 */
package com.garrario.onegametrade.me.fragment

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.adapter.MyCouponAdapter
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.view.RecyclerView

/**
 * The user's coupons of one kind (type 1: the usable ones), page by page; "去使用" opens the
 * coupon's game.
 */
class MyCouponFragment(private val type: Int) : BaseFragment<MyUsernumPresenter>() {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: MyCouponAdapter? = null
    private var page = 1

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = MyCouponAdapter(R.layout.yhjy_item_my_coupon)
        recyclerView.adapter = adapter
        val empty = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        empty.findViewById<TextView>(R.id.ep_msg).text = "暂无礼券"
        adapter!!.setEmptyView(empty)
        // A click on tv_state opens the details page of that row's game, found by the coupon's
        // cid.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_state) {
                NewGameDetailsActivity.toActivityForCid(mContext, (adapter.getItem(position) as CouponBean).cid)
            }
        }
        mRefreshLayout!!.setOnRefreshListener {
            page = 1
            mPersenter!!.getCouponData(page, type)
        }
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            // page is raised before the request, so when the reply arrives the observer sees the
            // number of the page that was loaded.
            page++
            mPersenter!!.getCouponData(page, type)
        }
        mPersenter!!.observe(object : LiveObserver<List<CouponBean>>() {
            override fun onSuccess(data: BaseResult<List<CouponBean>>?) {
                if (data == null || data.num != 3) {
                    return
                }
                mRefreshLayout!!.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                if (!data.isOk) {
                    return
                }
                // Page 1 replaces the whole list, so a refresh drops the earlier pages. From page
                // 2 on, a reply with no data ends load-more, and any other reply is appended; for
                // example, after two load-mores page is 3 and the third page is added below.
                if (page == 1) {
                    adapter!!.setList(data.data)
                } else if (!data.hasData()) {
                    adapter!!.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter!!.addData(data.data)
                }
            }
        })
    }

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun loadData() {
        mPersenter!!.getCouponData(page, type)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_account
    }
}
