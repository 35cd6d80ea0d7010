/*
 * Shows a paged list of goods for one game and opens a detail screen when an item is tapped. The
 * filter fields come from intent extras read in initData, and loadData and the refresh and
 * load-more listeners use them to request a page from the presenter. Responses arrive through the
 * observer registered in initView. The shared page counter tells that observer whether to replace
 * the list (page 1) or append to it. If page 1 holds exactly one item, the screen skips the list,
 * opens that item's details and closes itself.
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
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameAccountListAdapter
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

open class NewGameAccountActivity : BaseTitleActivity<GameListPresenter>() {

    /**
     * One-based page counter. It must match the request in flight, because the response handler
     * reads it to choose between replacing and appending.
     */
    private var page = 1
    private var gameid = ""
    /**
     * toActivity never sets container_id or genre_id, so they stay empty when the screen is
     * launched through it.
     */
    private var container_id = ""
    private var genre_id = ""
    private var intentTitle = ""
    private var gameAdapter: GameAccountListAdapter? = null

    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null

    override fun getContentView() = R.layout.yhjy_activity_game_hj_list

    override fun getTitleName(): String {
        // The icon gets its image and search click handler but stays hidden.
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener { startActivity(SearchActivity::class.java) }
        return intentTitle
    }

    override fun getPersenter() = GameListPresenter(mActivity)

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        // recyclerview设置
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        gameAdapter = GameAccountListAdapter(R.layout.yhjy_item_game_list_kj2)
        // With auto load-more off, reaching the end of the list does not fetch the next page by
        // itself.
        gameAdapter!!.loadMoreModule!!.isAutoLoadMore = false
        mRecyclerView?.adapter = gameAdapter
        mRefreshLayout?.setOnRefreshListener {
            // Resetting to page 1 makes the response handler replace the whole list instead of
            // appending to it.
            page = 1
            mPersenter.getGameGoods(page.toString(), gameid, container_id, genre_id)
        }
        gameAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // The page is raised before the request is sent; a failed response with num 1 lowers
            // it back.
            page++
            mPersenter.getGameGoods(page.toString(), gameid, container_id, genre_id)
        }
        gameAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = gameAdapter?.data?.get(position)
            item?.apply {
                // A c_type of 3 or 5 opens details by cid; otherwise a u_type of 3 opens them by
                // account_id; any other item ignores the tap.
                if (c_type == "3" || c_type == "5") {
                    NewGameDetailsActivity.toActivityForCid(mContext,cid)
                } else if (u_type == "3") {
                    NewGameDetailsActivity.toActivityForUid(mContext,account_id)
                }
            }
        }
        // 空数据提示布局
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.yhjy_layout_empty, null)
        val ep_msg = view.findViewById<TextView>(R.id.ep_msg)
        ep_msg.text = "暂无内容"
        gameAdapter?.setEmptyView(view)

        mPersenter.observe(object : LiveObserver<List<GameGoodsBean>>() {
            override fun onSuccess(data: BaseResult<List<GameGoodsBean>>?) {
                // The spinner and load-more state are cleared before the null check, so they stop
                // even when no result arrives.
                mRefreshLayout?.isRefreshing = false
                gameAdapter?.loadMoreModule?.loadMoreComplete()
                data ?: return
                // Responses whose num is not 1 are ignored entirely, in both the success and the
                // failure branches.
                if (data.isOk && data.num==1) {
                    loadSuccess()
                    if (page == 1) {
                        // For example, a first page with exactly one account opens its details and
                        // finishes this screen. setList still runs on the finishing activity.
                        if (data.data?.size == 1) {
                            val item = data.data?.get(0)
                            item?.apply {
                                if (c_type == "3" || c_type == "5") {
                                    NewGameDetailsActivity.toActivityForCid(mContext,cid)
                                } else if (u_type == "3") {
                                    NewGameDetailsActivity.toActivityForUid(mContext,account_id)
                                }
                            }
                            finish()
                        }
                        gameAdapter?.setList(data.data)
                    } else {
                        // For example, if page 3 comes back empty, load-more is ended and page
                        // stays at 3.
                        if (!data.hasData()) {
                            gameAdapter?.loadMoreModule?.loadMoreEnd(false)
                            return
                        }
                        gameAdapter?.addData(data.data!!)
                    }
                } else if (data.num == 1 && page > 1) {
                    // A failed page is asked for again by the next load-more.
                    page--
                }
            }
        })
    }

    override fun initData() {
        if (intent != null) {
            // A missing extra becomes an empty string rather than null.
            intentTitle = intent?.getStringExtra("intentTitle") ?: ""
            gameid = intent?.getStringExtra("gameid") ?: ""
            container_id = intent?.getStringExtra("container_id") ?: ""
            genre_id = intent?.getStringExtra("genre_id") ?: ""
        }
    }

    override fun loadData() {
        loadSuccess()
        mPersenter.getGameGoods(page.toString(), gameid, container_id, genre_id)
        // Shows the spinner for the first load; onSuccess turns it off.
        mRefreshLayout!!.isRefreshing = true
    }

    companion object {
        /**
         * Sets only the title and gameid extras.
         */
        fun toActivity(context: Context, intentTitle: String, gameid: String) {
            val intent = Intent(context, NewGameAccountActivity::class.java)
            intent.putExtra("intentTitle", intentTitle)
            intent.putExtra("gameid", gameid)
            context.startActivity(intent)
        }
    }
}
