/*
 * Shows a paged list of card items with pull-to-refresh and load-more. The page field holds the
 * last page asked for. Refresh resets it to 1 and load-more increments it, and the observer reads
 * it to decide between replacing the list and appending to it. loadData starts the first request
 * with the refresh spinner showing. An item click opens its details by cid, tagged "coupon".
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.CardCenterAdapter
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.game.presenter.CardCenterPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class CardCencerActivity : BaseTitleActivity<CardCenterPresenter>() {
    companion object {
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, CardCencerActivity::class.java))
        }
    }

    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null

    private var adapter: CardCenterAdapter? = null

    private var page = 1

    override fun getPersenter() = CardCenterPresenter(mActivity)
    override fun getContentView() = R.layout.yhjy_activity_game_card_center

    override fun initData() {
    }

    override fun getTitleName() = "道具福利"

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)

        adapter = CardCenterAdapter(R.layout.yhjy_item_game_card_center_new)
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = adapter

        mRefreshLayout?.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list instead of appending, and lets
            // load-more count on from the first page again.
            page = 1
            mPersenter!!.getCardList(page.toString())
        }

        //加载更多
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            // The increment comes before the request, so the observer sees the new value. For
            // example, after page 1 this asks for "2" and the reply is appended.
            page++
            mPersenter!!.getCardList(page.toString())
        }


        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CardListBean.CardInfoBean
            NewGameDetailsActivity.toActivityForCid(mContext, bean.cid, "coupon")
        }

        mPersenter!!.observe(object : LiveObserver<CardListBean>() {
            override fun onSuccess(data: BaseResult<CardListBean>?) {
                if (data != null && data.num == 1) {
                    // Both indicators are cleared for every num-1 result, success or failure, so
                    // neither spinner stays stuck.
                    mRefreshLayout?.isRefreshing = false
                    adapter!!.loadMoreModule.loadMoreComplete()
                    if (data.isOk) {
                        if (page == 1) {
                            adapter!!.setList(data.data?.list)
                        } else {
                            // A null or empty page after the first ends load-more. The list keeps
                            // what it has, and page keeps its incremented value.
                            if (data.data?.list == null || data.data?.list?.size == 0) {
                                adapter!!.loadMoreModule.loadMoreEnd()
                            } else {
                                // Later pages are added after the existing items.
                                adapter!!.addData(data.data?.list!!)
                            }
                        }
                    } else if (page > 1) {
                        // A failed page is asked for again by the next load-more.
                        page--
                    }
                }
            }
        })
    }

    override fun loadData() {
        // The base loading state is cleared at once, and the swipe spinner shows progress instead.
        loadSuccess()
        mRefreshLayout!!.isRefreshing = true
        // The page is 1 on the first load, so the observer fills the list with setList.
        mPersenter!!.getCardList(page.toString())
    }

}
